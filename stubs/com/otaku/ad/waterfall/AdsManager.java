package com.otaku.ad.waterfall;

import android.app.Activity;
import android.view.ViewGroup;

import com.otaku.ad.waterfall.listener.PopupAdsListener;

/**
 * Stand-in for the ad SDK, which no package registry serves. It is not rebuilt here: it shows no
 * banner, and every popup request reports OnShowFail.
 */
public class AdsManager {
    private static AdsManager instance;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void showBanner(Activity activity, ViewGroup container) {
    }

    public void showPopup(Activity activity, PopupAdsListener listener) {
        listener.OnShowFail();
    }
}
