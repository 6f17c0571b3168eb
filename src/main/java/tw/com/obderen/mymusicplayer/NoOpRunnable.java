package tw.com.obderen.mymusicplayer;

class NoOpRunnable implements Runnable {
    final MainActivity activity;

    NoOpRunnable(MainActivity mainActivity) {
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
