/*
 * Returns to the playlist view: it shows the playlist, hides the player and shows the card again.
 */
package tw.com.obderen.mymusicplayer;

import android.view.View;

class ShowPlaylistClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShowPlaylistClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showPlaylist();
        activity.hidePlayer();
        activity.showCard();
    }
}
