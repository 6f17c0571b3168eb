/*
 * Runs the activity's updateSeekBar each time it is executed.
 */
package tw.com.obderen.mymusicplayer;

class SeekBarUpdateRunnable implements Runnable {
    final MainActivity activity;

    SeekBarUpdateRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.updateSeekBar();
    }
}
