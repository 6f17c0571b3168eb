/*
 * Flips repeat mode on each click, keeping the activity's isLooping flag, the media player's
 * looping setting and the loop button icon in agreement.
 */
package tw.com.obderen.mymusicplayer;

import android.view.View;

// 播放模式切換
class RepeatToggleListener implements View.OnClickListener {

    final MainActivity activity;

    RepeatToggleListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // The flag is read before being changed, so the flag and the player must already agree for
        // the icon to stay correct.
        if (!activity.isLooping) {
            activity.isLooping = true;
            activity.mediaPlayer.setLooping(true);
            activity.loopButton.setImageDrawable(activity.singleModeIcon);
        } else {
            activity.isLooping = false;
            activity.mediaPlayer.setLooping(false);
            activity.loopButton.setImageDrawable(activity.loopModeIcon);
        }
    }
}
