/*
 * Callback FiveStarsDialog makes with the whole-star rating after starting the feedback email.
 */
package com.gallavel.jujutsu.wallpaper.view.support.rating;

public interface NegativeReviewListener {
    void onNegativeReview(int rating);
}
