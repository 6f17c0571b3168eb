/*
 * Positive button of the code 1002 dialog: it opens MainActivity.recommendUrlOnline with a VIEW
 * intent started from the application context.
 */
package tw.com.obderen.mymusicplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenGiftListener implements DialogInterface.OnClickListener {

    final DialogMessageHandler handler;

    OpenGiftListener(DialogMessageHandler dialogMessageHandler) {
        handler = dialogMessageHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Android picks whichever installed activity handles this URI's scheme.
        Intent Market = new Intent("android.intent.action.VIEW", Uri.parse(MainActivity.recommendUrlOnline));
        MainActivity.getAppContext().startActivity(Market);
    }
}
