/*
 * Callback FiveStarsDialog makes when its neutral "never" button is tapped.
 */
package com.gallavel.jujutsu.wallpaper.view.support.rating;

public interface NeverRateAppListener {
    void OnNeverRateApp();
}
