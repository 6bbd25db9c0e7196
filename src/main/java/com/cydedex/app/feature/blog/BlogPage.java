/*
 * Pairs one loaded page of blog posts with the pagination data that came with it, and compares as
 * a value.
 */
package com.cydedex.app.feature.blog;

import java.util.ArrayList;

public final class BlogPage {
    /**
     * The final modifier fixes only the list reference. Anyone holding the list can still change
     * its contents, and equals and hashCode follow those contents.
     */
    public final ArrayList<BlogPost> posts;
    public final BlogPagination pagination;

    public BlogPage(ArrayList<BlogPost> posts, BlogPagination pagination) {
        this.posts = posts;
        this.pagination = pagination;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BlogPage)) {
            return false;
        }
        BlogPage other = (BlogPage) o;
        return this.posts.equals(other.posts) && this.pagination.equals(other.pagination);
    }

    public int hashCode() {
        int result = this.posts.hashCode();
        return (result * 31) + this.pagination.hashCode();
    }

    public String toString() {
        return "BlogPage(posts=" + this.posts + ", pagination=" + this.pagination + ")";
    }
}
