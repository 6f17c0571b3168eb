package com.google.android.gms.ads.reward;

/**
 * Callback interface where every method returns void and only onRewardedVideoAdFailedToLoad takes
 * an int code.
 */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();

    void onRewardedVideoCompleted();

    void onRewarded(RewardItem item);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int code);
}
