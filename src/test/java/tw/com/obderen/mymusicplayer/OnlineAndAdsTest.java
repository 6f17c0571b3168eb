/*
 * Tests the online version check, the gift and recommend dialogs and both ad flows. A local
 * HttpServer answers the activity's version fetch: the JVM's http proxy properties point at it,
 * and a latch plus a short polling loop wait for the dialog to be posted back to the main looper.
 * One test sets MainActivity.versionXml and calls refreshVersionInfo directly to pin down how tags
 * are parsed. MainActivity's statics persist between tests, so tests that change them restore or
 * preset the values they rely on.
 */
package tw.com.obderen.mymusicplayer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.obderen.mymusicplayer.AppDriver.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OnlineAndAdsTest {
    private HttpServer server;

    /** Answers the version page from this machine: the JVM's proxy settings send the fetch here. */
    private CountDownLatch serve(String page) throws Exception {
        // The latch opens after the first response is written, so the test knows the fetch reached
        // the server.
        CountDownLatch served = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = page.getBytes(UTF_8);
            // In HttpServer, -1 means no body and 0 would mean a chunked body, so an empty page
            // sends -1.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.countDown();
        });
        server.start();
        // With the proxy set, the app's plain HTTP request goes to this server whatever host it
        // names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return served;
    }

    @After
    public void stopServer() {
        // Clearing the properties keeps later fetches from going to a stopped server. stopServer
        // is also called mid-test before serving again.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.stop(0);
        }
    }

    private static Dialog afterFetch(CountDownLatch served) throws Exception {
        // Waits up to 10 s for the fetch, then polls up to 20 times, 100 ms apart, because the
        // dialog arrives from background work. Returns null if none appears.
        assertTrue(served.await(10, TimeUnit.SECONDS));
        for (int i = 0; i < 20 && ShadowAlertDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            idle(0);
        }
        return ShadowAlertDialog.getLatestDialog();
    }

    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textRecommend)).getText().toString();
    }

    @Test
    public void newerOnlineVersionOffersTheUpdate() throws Exception {
        // The next test shows version 1 counts as equal, so 2 counts as newer and brings up the
        // update dialog.
        CountDownLatch served = serve("<version>2</version><updateUrl>market://details?id=new.version</updateUrl>");
        MainActivity activity = launch();
        AlertDialog dialog = (AlertDialog) afterFetch(served);

        assertEquals(activity.getString(R.string.e_string_update), shadowOf(dialog).getTitle().toString());
        // The update dialog's body is the app name.
        assertEquals("My Music Player", dialogText(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("market://details?id=new.version", update.getDataString());
    }

    @Test
    public void equalVersionOrEmptyPageShowsNothing() throws Exception {
        // Presetting updateUrl shows that the page's value replaces it even when no dialog
        // appears.
        MainActivity.updateUrl = "market://details?id=old";
        CountDownLatch served = serve("<version>1</version><updateUrl>market://details?id=same</updateUrl>");
        launch();
        assertNull(afterFetch(served));
        assertEquals("market://details?id=same", MainActivity.updateUrl);
        stopServer();

        served = serve("");
        launch();
        // An empty body gives no dialog and leaves versionName as start left it.
        assertNull(afterFetch(served));
        assertEquals("", MainActivity.versionName);
    }

    @Test
    public void versionPageTagsAreReadInTheirOrder() {
        // Tags appear in the order the parser reads them. recommend2 is split on commas into id,
        // title and URL, and the URL keeps any further commas, as the ",b" shows. adtime becomes
        // an int.
        MainActivity.versionXml = "<version>7</version><updateUrl>market://u</updateUrl><showOnline>yes</showOnline>"
                + "<RecTitleOnline>Gift</RecTitleOnline><RecUrlOnline>market://g</RecUrlOnline><RecPkgOnline>g.app</RecPkgOnline>"
                + "<recommendFlag>1</recommendFlag><recommend2>id9,Folk,market://r?a=1,b</recommend2>"
                + "<adtime>30000</adtime><share1>Listen with me</share1>";
        MainActivity.refreshVersionInfo();
        assertEquals("7", MainActivity.versionName);
        assertEquals("market://u", MainActivity.updateUrl);
        assertEquals("yes", MainActivity.showOnline);
        assertEquals("Gift", MainActivity.recommendTitleOnline);
        assertEquals("market://g", MainActivity.recommendUrlOnline);
        assertEquals("g.app", MainActivity.onlineRecPackage);
        assertEquals("1", MainActivity.recommendFlag);
        assertEquals("id9", MainActivity.recommendId);
        assertEquals("Folk", MainActivity.recommendTitle);
        assertEquals("market://r?a=1,b", MainActivity.recommendUrl);
        assertEquals(30000, MainActivity.adIntervalMs);
        assertEquals("Listen with me", MainActivity.shareText);

        // This run shows what is skipped when tags are out of order or missing. showOnline before
        // version keeps yes, a two-part recommend2 changes only the id, and an empty adtime keeps
        // 30000.
        MainActivity.versionXml = "<showOnline>no</showOnline><version>8</version><recommend2>id2,Only</recommend2><adtime></adtime>";
        MainActivity.refreshVersionInfo();
        assertEquals("8", MainActivity.versionName);
        assertEquals("yes", MainActivity.showOnline);
        assertEquals("id2", MainActivity.recommendId);
        assertEquals("Folk", MainActivity.recommendTitle);
        assertEquals(30000, MainActivity.adIntervalMs);
        // The statics outlive this test, so the interval and version are set back for the tests
        // that follow.
        MainActivity.adIntervalMs = 60000;
        MainActivity.versionName = "";
    }

    @Test
    public void giftDialogFollowsTheBannerDelay() {
        // The online fields are set before launch. The gift dialog appears once bannerDelayMs has
        // passed.
        MainActivity.showOnline = "yes";
        MainActivity.recommendTitleOnline = "Free gift";
        MainActivity.recommendUrlOnline = "market://details?id=gift.app";
        MainActivity.onlineRecPackage = "gift.app";
        MainActivity activity = launch();
        idle(MainActivity.bannerDelayMs);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Free gift", dialogText(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the gift's store link.
        assertEquals("market://details?id=gift.app", shadowOf(activity).getNextStartedActivity().getDataString());

        MainActivity.mainHandler.sendEmptyMessage(1002);
        idle(0);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A new 1002 shows the dialog again. The negative button dismisses it without starting
        // anything.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo gift = new PackageInfo();
        gift.packageName = "gift.app";
        shadowOf(activity.getPackageManager()).installPackage(gift);
        // Once the gift package is installed, 1002 brings no new dialog, so the latest one is
        // still the old one.
        MainActivity.mainHandler.sendEmptyMessage(1002);
        idle(0);
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void recommendDialogShowsOnceAfterTheAdInterval() {
        // An empty showOnline keeps GiftDialogRunnable from sending 1002, so the only dialog after
        // adIntervalMs is the recommend one.
        MainActivity.showOnline = "";
        MainActivity activity = launch();
        idle(MainActivity.adIntervalMs);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.MainRecommend), dialogText(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.recommendUrl, shadowOf(activity).getNextStartedActivity().getDataString());

        // A second 1000 shows nothing new. start clears recommendShown, so the once-only rule
        // holds per launch.
        MainActivity.mainHandler.sendEmptyMessage(1000);
        idle(0);
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void interstitialShowsBeforeATrackWhenLoaded() {
        MainActivity activity = launch();
        menu(activity, R.id.nav_genre0001);
        TextView title = activity.findViewById(R.id.line1);
        ListView list = activity.findViewById(R.id.lvPlaylist);

        // The interstitial takes the first tap: no title is set and the player stays hidden.
        list.performItemClick(null, 0, 0);
        assertEquals("", title.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_player).getVisibility());

        // With no idle in between, this tap starts Piano 2 at once, and the title and player show
        // right away.
        list.performItemClick(null, 1, 1);
        assertEquals("Piano 2", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_player).getVisibility());

        idle(200);
        assertEquals("Piano 2", title.getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());
        click(activity, R.id.imgGoBack);
        // After the idles this tap no longer starts a track at once: the title stays Piano 2 until
        // idle(200), which brings in Piano 3.
        list.performItemClick(null, 2, 2);
        assertEquals("Piano 2", title.getText().toString());
        idle(200);
        assertEquals("Piano 3", title.getText().toString());
    }

    @Test
    public void rewardedVideoAddsCoinsThatLast() {
        MainActivity activity = launch();
        View notReady = activity.findViewById(R.id.txtVideoNotReady);
        View button = activity.findViewById(R.id.btn_Reward);
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, notReady.getVisibility());

        button.performClick();
        // Runs the reward alone, not the reload it asks for; an earlier test's player may post
        // its progress ticks in between.
        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(activity.getString(R.string.reward_get_golden), ShadowToast.getTextOfLatestToast());
        // One reward adds 10 to an empty store, shown as " X 10" and saved under myGold.
        assertEquals(" X 10", text(activity, R.id.txtCoinCount));
        assertEquals(10, activity.getSharedPreferences("rewarded", Context.MODE_PRIVATE).getInt("myGold", 0));
        assertFalse(button.isEnabled());
        // While the next video loads, the button is disabled and the not-ready text shows.
        assertEquals(View.VISIBLE, notReady.getVisibility());

        // idle(0) lets the reload finish, which enables the button again.
        idle(0);
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, notReady.getVisibility());
        // A load failure disables the button again, whatever the code.
        activity.onRewardedVideoAdFailedToLoad(3);
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, notReady.getVisibility());

        // A fresh launch reads the 10 saved coins.
        MainActivity restarted = launch();
        assertEquals(" X 10", text(restarted, R.id.txtCoinCount));
    }
}
