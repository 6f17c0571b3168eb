// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the reward a video gives.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
