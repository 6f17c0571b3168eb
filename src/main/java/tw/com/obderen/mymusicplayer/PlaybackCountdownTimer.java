/*
 * Countdown that shows the remaining seconds on each tick. When the total time runs out, it writes
 * Finish, hides the timer layout and pauses playback the same way the pause button does. That
 * means stopping the progress timer, showing play icons, marking the current track state 2 and
 * refreshing the playlist.
 */
package tw.com.obderen.mymusicplayer;

import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PlaybackCountdownTimer extends CountDownTimer {
    final MainActivity activity;
    final TextView timerText;
    final RelativeLayout timerLayout;

    PlaybackCountdownTimer(MainActivity mainActivity, long totalTimeMs, long intervalMs, TextView timeDisplay, RelativeLayout timerContainer) {
        super(totalTimeMs, intervalMs);
        activity = mainActivity;
        timerText = timeDisplay;
        timerLayout = timerContainer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division plus one: 4,500 ms left gives 4 + 1 = 5 seconds, and 999 ms left shows
        // 1 instead of 0.
        activity.elapsedTime = (millisUntilFinished / 1000) + 1;
        timerText.setText(DateUtils.formatElapsedTime(activity.elapsedTime));

    }

    @Override
    public void onFinish() {
        timerText.setText("Finish");
        timerLayout.setVisibility(View.GONE);

        activity.mediaPlayer.pause();
        activity.stopProgressTimer();
        activity.cardPlayButton.setImageResource(R.drawable.ic_play_arrow_black_36dp);
        activity.playPauseButton.setImageDrawable(activity.playIcon);
        MainActivity.trackStates[MainActivity.currentIndex] = 2;
        activity.playlistAdapter.notifyDataSetChanged();
    }
}
