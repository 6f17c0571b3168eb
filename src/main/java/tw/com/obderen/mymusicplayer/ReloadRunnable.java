package tw.com.obderen.mymusicplayer;

class ReloadRunnable implements Runnable {
    final MainActivity activity;

    ReloadRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        // Each run makes exactly one updateSeekBar call on the activity.
        activity.updateSeekBar();
    }
}
