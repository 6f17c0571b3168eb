/*
 * Order-button handler that switches between list order and shuffle. It updates the activity's
 * flag, the shared playlistSequence that the next and previous buttons read, and the button's
 * icon.
 */
package tw.com.obderen.mymusicplayer;

import android.view.View;

class PlaybackModeToggleListener implements View.OnClickListener {
    final MainActivity activity;

    PlaybackModeToggleListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // isShuffling and playlistSequence flip together: true goes with 1 (shuffle) and false with
        // 0 (list order).
        if (!activity.isShuffling) {
            activity.isShuffling = true;
            MainActivity.playlistSequence = 1;
            activity.orderButton.setImageDrawable(activity.shuffleModeIcon);
        } else {
            activity.isShuffling = false;
            MainActivity.playlistSequence = 0;
            activity.orderButton.setImageDrawable(activity.listModeIcon);
        }
    }
}
