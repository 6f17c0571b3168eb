/*
 * Negative-button listener for the code 1002 dialog; it keeps the DialogMessageHandler that
 * created it, and its onClick does nothing.
 */
package tw.com.obderen.mymusicplayer;

import android.content.DialogInterface;

class GiftCancelListener implements DialogInterface.OnClickListener {
    final DialogMessageHandler handler;

    GiftCancelListener(DialogMessageHandler dialogMessageHandler) {
        handler = dialogMessageHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
