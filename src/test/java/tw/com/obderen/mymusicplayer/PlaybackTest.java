/*
 * Robolectric tests of the player screen and how it handles playback. They cover the genre list,
 * loading and playing a tapped track, and play and pause from both the full player and the small
 * card. They also cover stepping and shuffling through a three-track list, what happens when a
 * track ends, the repeat and order toggles, keeping the seek bar in step, switching between list
 * and player, and the offline and bad-source errors. Every test starts through AppDriver. Its fake
 * tracks last 215000 ms and take 100 ms to prepare, so idles just past those values trigger
 * prepare and completion. A track's state is read from MainActivity.trackStates by list position.
 */
package tw.com.obderen.mymusicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.obderen.mymusicplayer.AppDriver.*;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void drawerOpensGenreList() {
        MainActivity activity = launch();
        menu(activity, R.id.nav_genre0002);
        // settle lets the drawer finish closing before isDrawerOpen is checked.
        settle(activity);

        assertEquals("Guitar", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.lvPlaylist);
        // Three rows, matching the three sources per genre registered in start.
        assertEquals(3, list.getAdapter().getCount());
        assertRow(row(activity, 1), "Guitar 2", "Guitar");
        assertEquals(View.GONE, visibility(activity, R.id.coverpage));
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void tappedTrackLoadsThenPlays() {
        MainActivity activity = launch();
        menu(activity, R.id.nav_genre0001);
        ((ListView) activity.findViewById(R.id.lvPlaylist)).performItemClick(null, 1, 1);
        // Only idle(0), so the 100 ms prepare has not finished yet and the Loading... text still
        // shows.
        idle(0);

        assertEquals("Piano 2", text(activity, R.id.line1));
        assertEquals("Piano", text(activity, R.id.line2));
        assertEquals("Loading...", text(activity, R.id.line3));
        assertEquals(R.drawable.art_default,
                resId(image(activity, R.id.background_image)));

        // 200 ms passes the preparation delay: playback starts and the duration fills in.
        idle(200);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals("", text(activity, R.id.line3));
        // 215000 ms is 215 s, which is 3 minutes 35 seconds, shown as 03:35.
        assertEquals("03:35", text(activity, R.id.endText));
        assertEquals(DURATION_MS, ((SeekBar) activity.findViewById(R.id.seekBar1)).getMax());
        assertEquals(activity.pauseIcon, image(activity, R.id.play_pause));
        // Starting a track switches to the full player: the list is invisible and the card is
        // gone.
        assertEquals(View.INVISIBLE, visibility(activity, R.id.layout_playlist));
        assertEquals(View.GONE, visibility(activity, R.id.cardplayer));
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.play_eq).getVisibility());
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.play_eq).getVisibility());
    }

    @Test
    public void playPauseOnPlayerAndCard() {
        MainActivity activity = playing(R.id.nav_genre0001, 1);

        click(activity, R.id.play_pause);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(activity.playIcon, image(activity, R.id.play_pause));
        assertEquals(R.drawable.ic_play_arrow_black_36dp, resId(image(activity, R.id.cardPlayPause)));
        // trackStates uses 2 for paused and 1 for playing.
        assertEquals(2, MainActivity.trackStates[1]);
        // The paused row shows the still equalizer icon.
        assertEquals(R.drawable.ic_equalizer1_white_36dp, resId(((ImageView) row(activity, 1).findViewById(R.id.play_eq)).getDrawable()));

        click(activity, R.id.cardPlayPause);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(activity.pauseIcon, image(activity, R.id.play_pause));
        assertEquals(R.drawable.ic_pause_black_36dp, resId(image(activity, R.id.cardPlayPause)));
        assertEquals(1, MainActivity.trackStates[1]);
    }

    @Test
    public void nextAndPreviousStopAtListEnds() {
        MainActivity activity = playing(R.id.nav_genre0001, 0);

        // At index 0, prev toasts and keeps the index.
        click(activity, R.id.prev);
        assertEquals("This is the first Music", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MainActivity.currentIndex);

        click(activity, R.id.next);
        click(activity, R.id.next);
        assertEquals("Piano 3", text(activity, R.id.line1));
        assertTrue(activity.mediaPlayer.isPlaying());
        // At index 2, the last one, next toasts and keeps the index.
        click(activity, R.id.next);
        assertEquals("This is the last Music", ShadowToast.getTextOfLatestToast());
        assertEquals(2, MainActivity.currentIndex);

        click(activity, R.id.prev);
        assertEquals("Piano 2", text(activity, R.id.line1));
    }

    @Test
    public void shufflePicksAtRandomPastTheEnds() {
        MainActivity activity = playing(R.id.nav_genre0001, 2);
        // Switches to shuffle. The toasts are reset so the count below covers only the loop.
        click(activity, R.id.playOrder);
        ShadowToast.reset();

        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            // Alternates next and prev starting from the last index. In shuffle neither end
            // blocks, so no toast appears, and the title always matches index plus one.
            click(activity, i % 2 == 0 ? R.id.next : R.id.prev);
            seen.add(MainActivity.currentIndex);
            assertEquals("Piano " + (MainActivity.currentIndex + 1), text(activity, R.id.line1));
        }
        // The assertion fails only if all 20 random picks land on one index.
        assertTrue(seen.size() > 1);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void endedTrackAdvancesStopsOrRepeats() {
        MainActivity activity = playing(R.id.nav_genre0001, 1);
        // Ending track 2 in list mode moves on to Piano 3, which plays.
        idle(DURATION_MS + 500);
        assertEquals("Piano 3", text(activity, R.id.line1));
        assertTrue(activity.mediaPlayer.isPlaying());

        // Ending the last track stops playback, rewinds to 0 and marks it paused.
        idle(DURATION_MS + 500);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
        assertEquals(2, MainActivity.trackStates[2]);
        assertEquals(activity.playIcon, image(activity, R.id.play_pause));
        assertEquals(R.drawable.ic_play_arrow_black_36dp, resId(image(activity, R.id.cardPlayPause)));

        click(activity, R.id.playloop);
        click(activity, R.id.play_pause);
        // With repeat on, a full length plus 1 s later it is still index 2 and playing.
        idle(DURATION_MS + 1000);
        assertEquals(2, MainActivity.currentIndex);
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void endedTrackInShuffleStartsARandomOne() {
        MainActivity activity = playing(R.id.nav_genre0001, 2);
        click(activity, R.id.playOrder);
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            // In shuffle every ending starts a track, and over ten endings more than one index
            // shows up.
            idle(DURATION_MS + 500);
            assertTrue(activity.mediaPlayer.isPlaying());
            seen.add(MainActivity.currentIndex);
        }
        assertTrue(seen.size() > 1);
    }

    @Test
    public void repeatAndOrderTogglesFlipFlagsAndIcons() {
        MainActivity activity = playing(R.id.nav_genre0001, 0);

        click(activity, R.id.playloop);
        // The repeat toggle sets looping on the player itself and swaps the icon.
        assertTrue(activity.mediaPlayer.isLooping());
        assertEquals(activity.singleModeIcon, image(activity, R.id.playloop));
        click(activity, R.id.playloop);
        assertFalse(activity.mediaPlayer.isLooping());
        assertEquals(activity.loopModeIcon, image(activity, R.id.playloop));

        click(activity, R.id.playOrder);
        // playlistSequence is 1 for shuffle and 0 for list order.
        assertEquals(1, MainActivity.playlistSequence);
        assertEquals(activity.shuffleModeIcon, image(activity, R.id.playOrder));
        click(activity, R.id.playOrder);
        assertEquals(0, MainActivity.playlistSequence);
        assertEquals(activity.listModeIcon, image(activity, R.id.playOrder));
    }

    /**
     * Lets the real progress executor tick. Each tick copies the player's position to the seek bar,
     * and Robolectric's clock moves on a little after each one (about 15 ms), so the bar trails.
     */
    private static void awaitProgressTick() throws InterruptedException {
        // 30 passes of 100 ms give the real executor about 3 s of wall time, with the looper
        // flushed after each pass.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            idle(0);
        }
    }

    @Test
    public void seekBarFollowsPlaybackAndSeeks() throws Exception {
        MainActivity activity = playing(R.id.nav_genre0001, 0);
        SeekBar seekBar = activity.findViewById(R.id.seekBar1);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();

        idle(5000);
        awaitProgressTick();
        // Five seconds of fake clock give at least 5000, and since the bar trails, it never passes
        // the player.
        assertTrue(seekBar.getProgress() >= 5000);
        assertTrue(seekBar.getProgress() <= activity.mediaPlayer.getCurrentPosition());

        listener.onStartTrackingTouch(seekBar);
        // While a drag is in progress, setting progress only updates the start text: 125000 ms
        // shows 02:05.
        seekBar.setProgress(125000);
        assertEquals("02:05", text(activity, R.id.startText));
        awaitProgressTick();
        // The ticks leave the dragged value alone while tracking.
        assertEquals(125000, seekBar.getProgress());

        // Releasing the drag seeks the player, and idle(0) runs that seek.
        listener.onStopTrackingTouch(seekBar);
        idle(0);
        assertEquals(125000, activity.mediaPlayer.getCurrentPosition());
        idle(3000);
        awaitProgressTick();
        // 125000 plus 3000 ms of playback means at least 128000.
        assertTrue(seekBar.getProgress() >= 128000);
        assertTrue(seekBar.getProgress() <= activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void backShowsListAndCardReopensPlayer() {
        MainActivity activity = playing(R.id.nav_genre0001, 0);

        // The back arrow shows the list with the card, which names the current track.
        click(activity, R.id.imgGoBack);
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_playlist));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.layout_player));
        assertEquals(View.VISIBLE, visibility(activity, R.id.cardplayer));
        assertEquals("Piano 1", text(activity, R.id.cardMusicName));

        // Tapping the card returns to the full player.
        click(activity, R.id.cardplayer);
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_player));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.layout_playlist));
        assertEquals(View.GONE, visibility(activity, R.id.cardplayer));
    }

    @Test
    public void offlineShowsTheErrorHeader() {
        MainActivity activity = playing(R.id.nav_genre0001, 0);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();

        // With null active network info, NetworkUtil.isNetworkAvailable reports offline, and the
        // next step shows the error header.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(activity, R.id.next);
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_header));
        assertEquals(activity.getString(R.string.error_no_connection), text(activity, R.id.error_message));

        // Restoring the saved network info and stepping again hides the header.
        shadowOf(cm).setActiveNetworkInfo(online);
        click(activity, R.id.next);
        assertEquals(View.GONE, visibility(activity, R.id.layout_header));
    }

    @Test
    public void refusedSourceShowsTheError() {
        MainActivity activity = launch();
        // Registered after launch and before the tap, so setting that source throws IOException in
        // the player's shadow.
        ShadowMediaPlayer.addException(DataSource.toDataSource(source(1, 2)), new IOException("refused"));
        menu(activity, R.id.nav_genre0001);
        tap(activity, 1);

        // The toast puts a fixed message before the exception text, and the title shows the
        // exception's toString.
        assertEquals("指定音樂檔錯誤!java.io.IOException: refused", ShadowToast.getTextOfLatestToast());
        assertEquals("java.io.IOException: refused", activity.getTitle().toString());
        assertFalse(activity.mediaPlayer.isPlaying());
    }
}
