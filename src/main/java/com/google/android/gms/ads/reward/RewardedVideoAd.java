package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void show();

    /**
     * setRewardedVideoAdListener takes the listener; loadAd takes an ad unit id and a request.
     */
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String id, AdRequest request);

    boolean isLoaded();
}
