/*
 * Runnable whose run posts an empty message to MainActivity's static handler, so that handler must
 * exist before it runs.
 */
package tw.com.obderen.mymusicplayer;

class RecommendDialogRunnable implements Runnable {
    final MainActivity activity;

    RecommendDialogRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Asks mainHandler for the recommend dialog (1000).
     */
    @Override
    public void run() {
        MainActivity.mainHandler.sendEmptyMessage(1000);
    }
}
