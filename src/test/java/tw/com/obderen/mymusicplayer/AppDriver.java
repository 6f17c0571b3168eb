/*
 * Launches MainActivity under Robolectric and acts on it the way a user would: through drawer menu
 * items, list taps, view clicks and dialog buttons. After each action it advances the paused main
 * looper, so that posted work runs. start resets MainActivity's static state and registers a fake
 * media entry for every genre and track source before it builds the activity, so the player's
 * prepare can succeed. The small readers expose the views, drawables and player shadow that the
 * tests assert on.
 */
package tw.com.obderen.mymusicplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Drives MainActivity as a user would, with Robolectric's looper and clock. */
final class AppDriver {
    /**
     * 215000 ms is 3 minutes 35 seconds. It is every fake track's length, so tests that idle just
     * past it make a track end.
     */
    static final int DURATION_MS = 215000;

    static MainActivity launch() {
        return start().get();
    }

    /** MainActivity's statics live on between tests; each start sets them afresh. */
    static ActivityController<MainActivity> start() {
        // -1 means no track is selected. trackStates gets 2048 fresh slots, indexed by list
        // position.
        MainActivity.currentIndex = -1;
        MainActivity.trackStates = new int[2048];
        MainActivity.playlistSequence = 0;
        MainActivity.genreIndex = 0;
        MainActivity.versionName = "";
        MainActivity.recommendShown = false;
        // 17 genres times 3 tracks gives 51 sources. Each gets DURATION_MS and a 100 ms
        // preparation delay, which is why the helpers idle 200 ms after starting a track.
        for (int g = 1; g <= 17; g++) {
            for (int t = 1; t <= 3; t++) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source(g, t)),
                        new ShadowMediaPlayer.MediaInfo(DURATION_MS, 100));
            }
        }
        // setup runs create, start and resume and makes the window visible, so views can be
        // clicked and drawn.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static String source(int genre, int track) {
        // Only the genre is zero-padded to four digits, so source(1, 2) ends in genre0001/2.mp3.
        return String.format("http://music.example/genre%04d/%d.mp3", genre, track);
    }

    static void menu(MainActivity activity, int itemId) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        // idle(0) runs only the tasks that are already due and leaves the clock where it is.
        idle(0);
    }

    /** Taps a row of the shown list, then lets the ad close and the track prepare. */
    static void tap(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lvPlaylist);
        // With a null view and the position also used as the id, this calls the list's item click
        // listener directly.
        list.performItemClick(null, position, position);
        // 200 ms is longer than the 100 ms preparation delay set in start.
        idle(200);
    }

    static MainActivity playing(int genreMenuId, int position) {
        MainActivity activity = launch();
        menu(activity, genreMenuId);
        tap(activity, position);
        return activity;
    }

    static void click(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // The same 200 ms wait as tap, so a click that starts a track also gets it prepared.
        idle(200);
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // idle(0) lets the button's handler and the dialog dismissal run.
        idle(0);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Drawable image(MainActivity activity, int id) {
        return ((ImageView) activity.findViewById(id)).getDrawable();
    }

    /** A genre or favorite row shows its title, its playlist's name and the genre picture. */
    static void assertRow(View row, String title, String playlistName) {
        assertEquals(title, ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(playlistName, ((TextView) row.findViewById(R.id.description)).getText().toString());
        assertEquals(R.drawable.ic_by_genre, resId(((ImageView) row.findViewById(R.id.imgGenre)).getDrawable()));
    }

    static View row(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lvPlaylist);
        // A null convertView makes the adapter build a fresh row, so it reflects the adapter's
        // current data even when the row is off screen.
        return list.getAdapter().getView(position, null, list);
    }

    static ShadowMediaPlayer player(MainActivity activity) {
        // Shadow.extract returns Robolectric's shadow of the activity's player, whose state
        // machine the tests read.
        return Shadow.extract(activity.mediaPlayer);
    }

    /** Lets the drawer's slide run: it moves only as the window draws. */
    static void settle(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            idle(300);
            // Each pass advances 300 ms, then draws the whole window onto a bitmap of its size, so
            // the drawer's animation steps forward.
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    static void idle(long ms) {
        // idleFor moves the main looper's fake clock forward by ms and runs every task that falls
        // due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int resId(Drawable drawable) {
        // Returns the resource id the drawable was loaded from, so it can be compared with
        // R.drawable ids.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
