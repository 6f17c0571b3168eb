package tw.com.obderen.mymusicplayer;

class NoOpRunnable implements Runnable {
    final MainActivity activity;

    NoOpRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * run has no body, so executing it changes no state.
     */
    @Override
    public void run() {
    }
}
