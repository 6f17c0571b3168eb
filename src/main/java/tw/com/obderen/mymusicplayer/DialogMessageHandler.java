/*
 * Handler that turns three message codes into AlertDialogs built on the app context with the
 * AlertDialogCustom theme. Code 1000 recommends another app, 1001 offers an update when the online
 * version number exceeds the local one, and 1002 offers an online recommendation when its package
 * is missing. Each dialog inflates the recommend layout and fills its image, title and tip. Its
 * buttons get listeners that hold this handler: the positive ones open a URL taken from
 * MainActivity, and the negative ones run no code. BannerLoadThread sends 1001 after its own
 * version check.
 */
package tw.com.obderen.mymusicplayer;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DialogMessageHandler extends Handler {
    DialogMessageHandler(){}

    @Override
    public void handleMessage(Message msg) {
        // The base Handler.handleMessage does nothing, so calling it first changes no behavior.
        super.handleMessage(msg);

        switch (msg.what){
            // For 1000, the recommend dialog appears only if folksongPackage is not installed and
            // recommendShown is still false.
            case 1000:
                if (!MainActivity.isPackageInstalled(MainActivity.folksongPackage) && !MainActivity.recommendShown) {

                    LayoutInflater inflater = LayoutInflater.from(MainActivity.getAppContext());
                    // Inflated with no parent; the AlertDialog becomes its container through
                    // setView.
                    View view = inflater.inflate(R.layout.recommend, null);
                    ImageView imgBtn1 = (ImageView) view.findViewById(R.id.imageRecommend1);
                        // Code 1000 shows the new icon on light gray; 1001 and 1002 use their own
                        // images on the same gray.
                        imgBtn1.setImageResource(R.drawable.icon_new);
                        imgBtn1.setBackgroundColor(Color.LTGRAY);

                    TextView text = (TextView) view.findViewById(R.id.textRecommend);
                        text.setText(R.string.MainRecommend);
                    TextView subtext = (TextView) view.findViewById(R.id.textRecommendTip);
                        subtext.setText(R.string.e_string_market1);

                    //建立新對話盒
                    new AlertDialog.Builder(
                            new ContextThemeWrapper(MainActivity.getAppContext(), R.style.AlertDialogCustom))
                            .setTitle(R.string.e_otherapp)
                            .setView(view)
                            .setPositiveButton(MainActivity.getAppContext().getResources().getString(R.string.e_menu_ok), new OpenRecommendAppListener(this))
                            .setNegativeButton(MainActivity.getAppContext().getString(R.string.e_string_search_exit), new RecommendCancelListener(this))
                            .create()
                            .show();
                }
                // Set after every 1000 message, whether or not the dialog appeared, so later 1000
                // messages skip the dialog while the flag stays true.
                MainActivity.recommendShown=true;
                break;
            case 1001:
                // Returns before parsing because parseInt would throw on an empty string.
                if(MainActivity.versionName.length()==0) {
                    return;
                }
                int onlineVersion = Integer.parseInt(MainActivity.versionName);
                // This is stored before the comparison, so onlineVersionCode updates even when no
                // dialog follows.
                MainActivity.onlineVersionCode=onlineVersion;
                int localVersion = MainActivity.versionCode;
                // Example: online 12 against local 11 goes on to the dialog; online 11 against
                // local 11 returns with none.
                if (onlineVersion <= localVersion) {
                    return;
                }

                LayoutInflater inflater = LayoutInflater.from(MainActivity.getAppContext());
                View view = inflater.inflate(R.layout.recommend, null);
                ImageView imgBtn1 = (ImageView) view.findViewById(R.id.imageRecommend1);
                    // The update dialog shows the app's own launcher icon and name instead of the
                    // recommended app's image.
                    imgBtn1.setImageResource(R.drawable.ic_launcher);
                    imgBtn1.setBackgroundColor(Color.LTGRAY);

                TextView text = (TextView) view.findViewById(R.id.textRecommend);
                    text.setText(R.string.app_name);
                TextView subtext = (TextView) view.findViewById(R.id.textRecommendTip);
                    subtext.setText(MainActivity.getAppContext().getResources().getString(R.string.e_string_market1));

                //建立新對話盒
                new AlertDialog.Builder(
                        new ContextThemeWrapper(MainActivity.getAppContext(), R.style.AlertDialogCustom))
                        .setTitle(MainActivity.getAppContext().getResources().getString(R.string.e_string_update))
                        .setView(view)
                        .setPositiveButton(MainActivity.getAppContext().getResources().getString(R.string.e_menu_ok), new OpenUpdateListener(this))
                        .setNegativeButton(MainActivity.getAppContext().getResources().getString(R.string.e_string_search_exit), new UpdateCancelListener(this))
                        .create()
                        .show();
                break;
            case 1002:
                // Unlike 1000, no shown flag guards this case, so each 1002 message arriving while
                // the package is absent builds a new dialog.
                if (!MainActivity.isPackageInstalled(MainActivity.onlineRecPackage)) {

                    LayoutInflater inflater2 = LayoutInflater.from(MainActivity.getAppContext());
                    View view2 = inflater2.inflate(R.layout.recommend, null);
                    ImageView imgBtn2 = (ImageView) view2.findViewById(R.id.imageRecommend1);
                    imgBtn2.setBackgroundColor(Color.LTGRAY);
                    imgBtn2.setImageResource(R.drawable.icon_gift);

                    TextView text2 = (TextView) view2.findViewById(R.id.textRecommend);
                    // The title text comes from MainActivity.recommendTitleOnline instead of a
                    // string resource.
                    text2.setText(MainActivity.recommendTitleOnline);
                    TextView subtext2 = (TextView) view2.findViewById(R.id.textRecommendTip);
                    subtext2.setText(R.string.e_string_market1);

                    //建立新對話盒
                    new AlertDialog.Builder(
                            new ContextThemeWrapper(MainActivity.getAppContext(), R.style.AlertDialogCustom))
                            .setTitle(R.string.e_otherapp)
                            .setView(view2)
                            .setPositiveButton(MainActivity.getAppContext().getResources().getString(R.string.e_menu_ok), new OpenGiftListener(this))
                            .setNegativeButton(MainActivity.getAppContext().getString(R.string.e_string_search_exit), new GiftCancelListener(this))
                            .create()
                            .show();

                }
                break;
            default:
                break;

        }

    }//handleMessage
}
