/*
 * Sends message 1002 to the shared main handler, but only when showOnline equals "yes"; otherwise
 * it does nothing.
 */
package tw.com.obderen.mymusicplayer;

class GiftDialogRunnable implements Runnable {
    final MainActivity activity;

    GiftDialogRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        // showOnline must be non-null here, since equals is called on it.
        if (MainActivity.showOnline.equals("yes"))
            MainActivity.mainHandler.sendEmptyMessage(1002);
    }
}
