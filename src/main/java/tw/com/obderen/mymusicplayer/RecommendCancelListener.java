/*
 * Negative-button listener for the code 1000 recommendation dialog; it stores the creating
 * handler, and its onClick runs no code.
 */
package tw.com.obderen.mymusicplayer;

import android.content.DialogInterface;

class RecommendCancelListener implements DialogInterface.OnClickListener {
    final DialogMessageHandler handler;

    RecommendCancelListener(DialogMessageHandler dialogMessageHandler) {
        handler = dialogMessageHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
