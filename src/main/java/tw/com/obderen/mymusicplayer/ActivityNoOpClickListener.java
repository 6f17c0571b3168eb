/*
 * Dialog button listener that keeps a MainActivity reference, but its onClick body is empty, so a
 * click runs no code of its own.
 */
package tw.com.obderen.mymusicplayer;

import android.content.DialogInterface;

class ActivityNoOpClickListener implements DialogInterface.OnClickListener {
    final  MainActivity activity;

    ActivityNoOpClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
