package com.otaku.ad.waterfall.listener;

/**
 * Stand-in for the ad SDK's popup callback (see AdsManager).
 */
public interface PopupAdsListener {
    void OnClose();

    void OnShowFail();
}
