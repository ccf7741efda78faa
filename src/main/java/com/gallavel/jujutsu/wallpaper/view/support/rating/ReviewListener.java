/*
 * Callback FiveStarsDialog makes with the whole-star rating after handing off to the store.
 */
package com.gallavel.jujutsu.wallpaper.view.support.rating;

public interface ReviewListener {
    void onReview(int rating);
}
