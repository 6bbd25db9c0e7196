/*
 * Bundles a list's last visible index, the number of posts loaded, and a can-load-more flag into
 * one immutable value. Equality and hashCode cover all three fields, so two triggers are equal
 * only when every field matches. A change in any one of them gives a distinct value.
 */
package com.cydedex.app.feature.blog;

public final class BlogPrefetchTrigger {
    public final int lastVisibleIndex;
    public final int loadedPosts;
    public final boolean canLoadMore;

    public BlogPrefetchTrigger(int lastVisibleIndex, int loadedPosts, boolean canLoadMore) {
        this.lastVisibleIndex = lastVisibleIndex;
        this.loadedPosts = loadedPosts;
        this.canLoadMore = canLoadMore;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BlogPrefetchTrigger)) {
            return false;
        }
        BlogPrefetchTrigger other = (BlogPrefetchTrigger) o;
        return this.lastVisibleIndex == other.lastVisibleIndex && this.loadedPosts == other.loadedPosts && this.canLoadMore == other.canLoadMore;
    }

    public int hashCode() {
        int result = Integer.hashCode(this.lastVisibleIndex);
        return (((result * 31) + Integer.hashCode(this.loadedPosts)) * 31) + Boolean.hashCode(this.canLoadMore);
    }

    public String toString() {
        return "BlogPrefetchTrigger(lastVisibleIndex=" + this.lastVisibleIndex + ", loadedPosts=" + this.loadedPosts + ", canLoadMore=" + this.canLoadMore + ")";
    }
}
