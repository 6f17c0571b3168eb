/*
 * Robolectric tests of the favorites table, the sleep timer, the share and suggest intents, the
 * back-key exit dialog, the pause notification and teardown. Each test builds MainActivity through
 * AppDriver, which resets its statics, then drives it by menu items, list taps and clicks. Results
 * are checked on views, toasts, started intents and the SQLite table itself. Launching twice in
 * one test stands in for a restart, because the database file outlives the first activity.
 */
package tw.com.obderen.mymusicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.obderen.mymusicplayer.AppDriver.*;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {

    /**
     * Reads the app's database file directly, apart from the activity's own connection. Flags 0
     * opens it read-write.
     */
    private static int favoriteRows(MainActivity activity, String source) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath(FavoriteDb.databaseName).getPath(), null, 0);
        // The source is bound as a query argument and matched on MusicSource, the third entry of
        // FavoriteDb.columnNames.
        Cursor cursor = db.rawQuery("select * from " + FavoriteDb.tableName + " where MusicSource = ?", new String[]{source});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    private static ImageView star(MainActivity activity) {
        return activity.findViewById(R.id.imgMyfavorite);
    }

    @Test
    public void starAddsAndRemovesAFavoriteThatLastsARestart() {
        // Position 1 of genre 1 is source(1, 2), shown as Piano 2.
        MainActivity activity = playing(R.id.nav_genre0001, 1);
        click(activity, R.id.imgMyfavorite);
        assertEquals("Piano 2 : added to My Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.starOnIcon, star(activity).getDrawable());
        // Exactly one row proves the star wrote to the database, not only to the icon.
        assertEquals(1, favoriteRows(activity, source(1, 2)));

        // A new activity on the same database reads the stored row, so its star starts on.
        MainActivity restarted = playing(R.id.nav_genre0001, 1);
        assertEquals(restarted.starOnIcon, star(restarted).getDrawable());
        click(restarted, R.id.imgMyfavorite);
        assertEquals("Piano 2 : removed from My Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(restarted.starOffIcon, star(restarted).getDrawable());
        assertEquals(0, favoriteRows(restarted, source(1, 2)));
    }

    @Test
    public void myFavoriteListsPlaysAndRebuilds() {
        // Stars Piano 1, then the second track of genre 3, which the favorites list then shows as
        // Nature 2.
        MainActivity activity = playing(R.id.nav_genre0001, 0);
        click(activity, R.id.imgMyfavorite);
        menu(activity, R.id.nav_genre0003);
        tap(activity, 1);
        click(activity, R.id.imgMyfavorite);

        menu(activity, R.id.nav_myFavorite);
        assertEquals("My Favorite", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.lvPlaylist);
        // Two rows, in the order they were starred. Row 1 keeps the genre name of the playlist it
        // came from.
        assertEquals(2, list.getAdapter().getCount());
        assertRow(row(activity, 1), "Nature 2", "Nature");

        tap(activity, 0);
        assertEquals("Piano 1", text(activity, R.id.line1));
        assertTrue(activity.mediaPlayer.isPlaying());
        // The equalizer mark moves to the favorite row that is now playing.
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.play_eq).getVisibility());

        // Unstarring while My Favorite is shown rebuilds the list at once, leaving only Nature 2.
        click(activity, R.id.imgMyfavorite);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Nature 2", list.getAdapter().getItem(0));
    }

    private static AlertDialog chooseTimer(MainActivity activity, int choiceId) {
        menu(activity, R.id.nav_timer);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // choiceId 0 leaves the dialog open, so a test can press one of its buttons.
        if (choiceId != 0) {
            dialog.findViewById(choiceId).performClick();
        }
        return dialog;
    }

    @Test
    public void sleepTimerCountsDownThenPauses() {
        MainActivity activity = playing(R.id.nav_genre0001, 0);
        AlertDialog dialog = chooseTimer(activity, R.id.txtTime10m);
        assertEquals(activity.getString(R.string.Timer10m), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        TextView timerText = activity.findViewById(R.id.txt_timer);
        // One second lets the countdown post its first tick, which still reads the full 10:00.
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_timer).getVisibility());
        assertEquals("10:00", timerText.getText().toString());

        // 600000 ms is ten minutes. At the end the text reads Finish, the panel hides and playback
        // pauses.
        idle(600000);
        assertEquals("Finish", timerText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_timer).getVisibility());
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(activity.playIcon, image(activity, R.id.play_pause));
        // State 2 is the same paused mark that the pause button sets.
        assertEquals(2, MainActivity.trackStates[MainActivity.currentIndex]);
    }

    @Test
    public void newChoiceReplacesCountdownAndInfinityCancelsIt() {
        MainActivity activity = playing(R.id.nav_genre0001, 0);
        // Loop mode repeats the 215 s track, so only the timer can stop playback.
        click(activity, R.id.playloop);
        TextView timerText = activity.findViewById(R.id.txt_timer);

        chooseTimer(activity, R.id.txtTime20m);
        chooseTimer(activity, R.id.txtTime10m);
        // The later 10-minute choice replaces the 20-minute one: 601 s in, it already reads
        // Finish, and it still does 900 s later.
        idle(601000);
        assertEquals("Finish", timerText.getText().toString());
        idle(900000);
        assertEquals("Finish", timerText.getText().toString());

        // The finished timer paused playback, so this resumes it before the next countdown starts.
        click(activity, R.id.play_pause);
        chooseTimer(activity, R.id.txtTime10m);
        idle(5000);
        // Choosing infinity 5 s into a 10-minute countdown cancels it. 700 s later the text is not
        // Finish and music still plays.
        chooseTimer(activity, R.id.txtInfinity);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_timer).getVisibility());
        idle(700000);
        assertNotEquals("Finish", timerText.getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());

        AlertDialog dialog = chooseTimer(activity, 0);
        // The negative button only closes the dialog, and the timer panel stays hidden.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_timer).getVisibility());
    }

    @Test
    public void shareAndSuggestOpenTheirIntents() {
        MainActivity activity = launch();
        menu(activity, R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND in a chooser, so the inner intent is read from EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Relax Music", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.example.musicplayer"));

        menu(activity, R.id.nav_suggest);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("developer?id=ExampleDeveloper"));
    }

    /** The key goes down and up on the activity, before the exit dialog takes focus. */
    private static AlertDialog pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // idle(0) lets the dialog show before the latest dialog is read.
        idle(0);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void backClosesTheDrawerAndAsksBeforeExit() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Launch leaves the drawer open, so this first back press closes it instead of asking to
        // exit.
        activity.onBackPressed();
        // The drawer slides only as the window draws, so settle is needed before its state is
        // read.
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        AlertDialog dialog = pressBack(activity);
        assertFalse(activity.isFinishing());
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.confirmExit), shadowOf(dialog).getMessage().toString());
        // The neutral button opens the rating page and leaves the activity running.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(activity.getString(R.string.URLgive5Stars), rate.getDataString());

        dialog = pressBack(activity);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Only the positive button ends the activity, through ExitOkListener.
        dialog = pressBack(activity);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pausePostsTheComeBackNotification() {
        // The controller is kept so the lifecycle can be driven by hand. Pausing alone posts
        // notification 10 on channel "10".
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        controller.pause();

        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(10);
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        assertEquals("My Music Player", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(activity.getString(R.string.click_to_come_back), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("10", notification.getChannelId());
        assertNotNull(nm.getNotificationChannel("10"));
        // getSavedIntent returns the intent held inside the PendingIntent, which reopens
        // MainActivity.
        Intent back = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void leavingStopsTheTimerAndReleasesThePlayer() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        menu(activity, R.id.nav_genre0001);
        tap(activity, 0);
        ShadowMediaPlayer player = player(activity);
        SeekBar seekBar = activity.findViewById(R.id.seekBar1);

        // After a full teardown the player's shadow is in END, the state reached after release.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        int progress = seekBar.getProgress();
        // Real sleep gives a still-running background progress executor time to tick. idle then
        // flushes anything it posted, so an unchanged bar means updates stopped.
        Thread.sleep(2500);
        idle(5000);
        assertEquals(progress, seekBar.getProgress());
    }
}
