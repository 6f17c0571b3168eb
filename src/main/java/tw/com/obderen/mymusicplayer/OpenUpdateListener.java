/*
 * Positive button of the code 1001 update dialog: it opens MainActivity.updateUrl with a VIEW
 * intent started from the application context.
 */
package tw.com.obderen.mymusicplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUpdateListener implements DialogInterface.OnClickListener {

    final DialogMessageHandler handler;

    OpenUpdateListener(DialogMessageHandler dialogMessageHandler) {
        handler = dialogMessageHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Android picks whichever installed activity handles this URI's scheme.
        Intent MarketIntent = new Intent("android.intent.action.VIEW", Uri.parse(MainActivity.updateUrl));
        MainActivity.getAppContext().startActivity(MarketIntent);
    }
}
