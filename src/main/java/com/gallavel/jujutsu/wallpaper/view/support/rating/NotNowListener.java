/*
 * Callback FiveStarsDialog makes when its negative "not now" button is tapped.
 */
package com.gallavel.jujutsu.wallpaper.view.support.rating;

public interface NotNowListener {
    void OnNotNowReview();
}
