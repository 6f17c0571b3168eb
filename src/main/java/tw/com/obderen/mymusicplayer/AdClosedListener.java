/*
 * When the interstitial ad is closed, prepares the track at the shared trackIndex and selects it,
 * passing the last index of sources, then shows the player, hides the playlist and card, and
 * requests the next ad.
 */
package tw.com.obderen.mymusicplayer;

// 廣告監聽
class AdClosedListener extends com.google.android.gms.ads.AdListener {

    final MainActivity activity;
    AdClosedListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onAdClosed() {
        // Title and source both come from the static arrays at trackIndex, so a click listener
        // must have set titles, sources and trackIndex before the ad was shown.
        activity.prepareTrack(MainActivity.defaultGenre, MainActivity.titles[MainActivity.trackIndex], MainActivity.sources[MainActivity.trackIndex]);
        activity.selectTrack(MainActivity.defaultGenre, MainActivity.trackIndex, MainActivity.sources.length - 1);
        activity.playlistAdapter.notifyDataSetChanged();
        activity.showPlayer();
        activity.hidePlaylist();
        activity.hideCard();
        // 載入新的廣告
        activity.loadInterstitialAd();
    }

}
