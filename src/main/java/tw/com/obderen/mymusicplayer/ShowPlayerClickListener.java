/*
 * Switches the screen to the full player: it hides the playlist, shows the player and hides the
 * card, in that order.
 */
package tw.com.obderen.mymusicplayer;

import android.view.View;

class ShowPlayerClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShowPlayerClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.hidePlaylist();
        activity.showPlayer();
        activity.hideCard();
    }
}
