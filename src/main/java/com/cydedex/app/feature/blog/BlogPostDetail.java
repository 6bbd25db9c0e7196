/*
 * Joins one blog post with a list of related posts, as a value compared on both parts.
 */
package com.cydedex.app.feature.blog;

import java.util.ArrayList;

public final class BlogPostDetail {
    public final BlogPost post;
    /**
     * Only the reference is final, so changes to this list's contents also change equals and
     * hashCode.
     */
    public final ArrayList<BlogPost> related;

    public BlogPostDetail(BlogPost post, ArrayList<BlogPost> related) {
        this.post = post;
        this.related = related;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BlogPostDetail)) {
            return false;
        }
        BlogPostDetail other = (BlogPostDetail) o;
        return this.post.equals(other.post) && this.related.equals(other.related);
    }

    public int hashCode() {
        int result = this.post.hashCode();
        return (result * 31) + this.related.hashCode();
    }

    public String toString() {
        return "BlogPostDetail(post=" + this.post + ", related=" + this.related + ")";
    }
}
