/*
 * Dialog button listener that opens the URL stored in the URLgive5Stars string resource with a
 * VIEW intent started from the activity.
 */
package tw.com.obderen.mymusicplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

class RateAppClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RateAppClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any failure, such as no app able to handle the URL, is logged and swallowed, so the
        // click cannot crash the activity.
        try {
            Intent MarketIntent = new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.URLgive5Stars)));
            activity.startActivity(MarketIntent);
        } catch (Exception e) {
            Log.d("error", e.toString());
        }

    }
}
