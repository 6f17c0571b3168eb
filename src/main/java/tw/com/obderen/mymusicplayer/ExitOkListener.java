package tw.com.obderen.mymusicplayer;

import android.content.DialogInterface;

class ExitOkListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitOkListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The exit dialog's OK button closes the app.
        activity.finish();
    }
}
