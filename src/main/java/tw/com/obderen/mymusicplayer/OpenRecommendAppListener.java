/*
 * Positive button of the code 1000 recommendation dialog: it opens MainActivity.recommendUrl with
 * a VIEW intent started from the application context.
 */
package tw.com.obderen.mymusicplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenRecommendAppListener implements DialogInterface.OnClickListener {

    final DialogMessageHandler handler;

    OpenRecommendAppListener(DialogMessageHandler dialogMessageHandler) {
        handler = dialogMessageHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Android picks whichever installed activity handles this URI's scheme.
        Intent MarketIntent = new Intent("android.intent.action.VIEW", Uri.parse(MainActivity.recommendUrl));
        MainActivity.getAppContext().startActivity(MarketIntent);
    }
}
