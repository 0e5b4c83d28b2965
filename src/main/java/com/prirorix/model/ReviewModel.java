/*
 * Holds one review: an int Rating defaulting to 0 and two Object-typed comments, null until set,
 * whose runtime type callers must check before casting; it serializes only while those objects are
 * Serializable.
 */
package com.prirorix.model;

import java.io.Serializable;

public class ReviewModel implements Serializable {

    private int Rating;
    private Object Comment;
    private Object CustomComment;

    public int getRating() {
        return Rating;
    }

    public void setRating(int Rating) {
        this.Rating = Rating;
    }

    public Object getComment() {
        return Comment;
    }

    public void setComment(Object Comment) {
        this.Comment = Comment;
    }

    public Object getCustomComment() {
        return CustomComment;
    }

    public void setCustomComment(Object CustomComment) {
        this.CustomComment = CustomComment;
    }
}
