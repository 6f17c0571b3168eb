/*
 * Forwards a reward button click to the activity's showRewardAd, keeping no state of its own.
 */
package tw.com.obderen.mymusicplayer;

import android.view.View;

class RewardButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    RewardButtonClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showRewardAd();
    }
}
