/*
 * Play/pause toggle. Pausing stops the progress timer, sets cardPlayButton and playPauseButton to
 * play icons and marks the current track state 2. Resuming starts the player and the timer, shows
 * pause icons and marks state 1. The playlist adapter is then refreshed so the equalizer icon
 * follows the new state. Unlike PlayPauseClickListener, it does not call updateConnectionState.
 */
package tw.com.obderen.mymusicplayer;

import android.view.View;

class MiniPlayPauseClickListener implements View.OnClickListener {
    final MainActivity activity;

    MiniPlayPauseClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {

        if (activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
            activity.stopProgressTimer();
            activity.cardPlayButton.setImageResource(R.drawable.ic_play_arrow_black_36dp);
            activity.playPauseButton.setImageDrawable(activity.playIcon);
            MainActivity.trackStates[MainActivity.currentIndex] = 2;
        } else {
            activity.mediaPlayer.start();

            activity.startProgressTimer();
            activity.cardPlayButton.setImageResource(R.drawable.ic_pause_black_36dp);
            activity.playPauseButton.setImageDrawable(activity.pauseIcon);
            MainActivity.trackStates[MainActivity.currentIndex] = 1;
        }
        activity.playlistAdapter.notifyDataSetChanged();
        activity.playlistAdapter.notifyDataSetChanged();
    }
}
