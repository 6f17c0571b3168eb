/*
 * Handles a click on a genre0006 list row by pointing the shared static title, source and image
 * arrays at the activity's loaded genre arrays. It then sets the genre name and trackIndex and
 * calls playTrackOrShowAd.
 */
package tw.com.obderen.mymusicplayer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click for genre0006; playingGenreIndex 6 matches that number.
 */
class GenreItem6Listener implements AdapterView.OnItemClickListener {

    final MainActivity activity;
    GenreItem6Listener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.updateConnectionState(false);
        // These assignments share the activity's arrays rather than copying them, and currentIndex
        // is left unchanged here, unlike the favorites click.
        MainActivity.titles = activity.genreTitles;
        MainActivity.sources = activity.genreSources;
        MainActivity.imageNames = activity.genreImages;
        MainActivity.playingGenreIndex = 6;
        MainActivity.defaultGenre = "genre0006";
        MainActivity.trackIndex = position;
        activity.playTrackOrShowAd();
    }
}
