package com.google.android.gms.ads.reward;

/**
 * Callback interface where every method returns void and only onRewardedVideoAdFailedToLoad takes
 * an int code.
 */
public interface RewardedVideoAdListener {
    void G();

    void H();

    void J();

    void P();

    void Q();

    void onRewarded(RewardItem item);

    void aa();

    void onRewardedVideoAdFailedToLoad(int code);
}
