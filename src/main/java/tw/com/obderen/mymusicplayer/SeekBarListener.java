/*
 * Seek bar listener whose progress is in milliseconds. It shows each change as elapsed time and
 * pauses the progress timer while the user drags. On release it seeks the player to the new
 * position and restarts the timer.
 */
package tw.com.obderen.mymusicplayer;

import android.text.format.DateUtils;
import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    SeekBarListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: 125,000 ms becomes 125 s, formatted as 02:05.
        String seek = DateUtils.formatElapsedTime(progress / 1000);
        activity.startTimeText.setText(seek);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.stopProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.mediaPlayer.seekTo(seekBar.getProgress());
        activity.startProgressTimer();
    }
}
