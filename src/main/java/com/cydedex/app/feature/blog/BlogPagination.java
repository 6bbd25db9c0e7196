/*
 * Immutable paging metadata for a blog listing. Equality and hashCode cover all five fields, so
 * two instances match only when every count and the flag agree.
 */
package com.cydedex.app.feature.blog;

public final class BlogPagination {
    public final int currentPage;
    public final int perPage;
    public final int totalItems;
    public final int totalPages;
    /**
     * This flag is stored as given and not computed from currentPage and totalPages. It holds
     * whatever value the caller passed.
     */
    public final boolean hasMore;

    /**
     * The argument order differs from the field order, with hasMore first, then currentPage,
     * perPage, totalItems and totalPages. The four ints can be swapped with no compile error, so
     * keep this order.
     */
    public BlogPagination(boolean hasMore, int currentPage, int perPage, int totalItems, int totalPages) {
        this.currentPage = currentPage;
        this.perPage = perPage;
        this.totalItems = totalItems;
        this.totalPages = totalPages;
        this.hasMore = hasMore;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BlogPagination)) {
            return false;
        }
        BlogPagination other = (BlogPagination) o;
        return this.currentPage == other.currentPage && this.perPage == other.perPage && this.totalItems == other.totalItems && this.totalPages == other.totalPages && this.hasMore == other.hasMore;
    }

    public int hashCode() {
        int result = Integer.hashCode(this.currentPage);
        return (((((((result * 31) + Integer.hashCode(this.perPage)) * 31) + Integer.hashCode(this.totalItems)) * 31) + Integer.hashCode(this.totalPages)) * 31) + Boolean.hashCode(this.hasMore);
    }

    public String toString() {
        return "BlogPagination(currentPage=" + this.currentPage + ", perPage=" + this.perPage + ", totalItems=" + this.totalItems + ", totalPages=" + this.totalPages + ", hasMore=" + this.hasMore + ")";
    }
}
