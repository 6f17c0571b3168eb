/*
 * Dialog button listener that closes whichever dialog was clicked by calling dismiss, whatever
 * button was pressed.
 */
package tw.com.obderen.mymusicplayer;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
