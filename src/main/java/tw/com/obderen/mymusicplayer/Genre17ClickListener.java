/*
 * Item click listener for genre 17. It points MainActivity's shared titles, sources and imageNames
 * at the activity's genre arrays, stores the tapped position as trackIndex, and then calls
 * playTrackOrShowAd.
 */
package tw.com.obderen.mymusicplayer;

import android.view.View;
import android.widget.AdapterView;

class Genre17ClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    Genre17ClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.updateConnectionState(false);
        MainActivity.titles = activity.genreTitles;
        MainActivity.sources = activity.genreSources;
        MainActivity.imageNames = activity.genreImages;
        // MediaListAdapter compares this value with each list's type to decide where the equalizer
        // appears.
        MainActivity.playingGenreIndex = 17;
        MainActivity.defaultGenre = "genre0017";
        MainActivity.trackIndex = position;
        activity.playTrackOrShowAd();
    }
}
