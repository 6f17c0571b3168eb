/*
 * When run, queues the activity's seekUpdater on uiHandler, so the update executes on that
 * handler's thread.
 */
package tw.com.obderen.mymusicplayer;

class ActivityPostRunnable implements Runnable {
    final MainActivity activity;

    ActivityPostRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.uiHandler.post(activity.seekUpdater);
    }
}
