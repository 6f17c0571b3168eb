/*
 * Switches the shared static playback arrays to the favorite lists and starts the clicked track
 * through playTrackOrShowAd, the same entry point the genre listeners use.
 */
package tw.com.obderen.mymusicplayer;

import android.view.View;
import android.widget.AdapterView;

// 我的最愛清單項目點擊
class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    FavoriteItemClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Connection state is cleared before the arrays are swapped and playback is requested.
        activity.updateConnectionState(false);
        // Plays from the favorite arrays; unlike genre clicks, currentIndex is reset to 0 along
        // with playingGenreIndex.
        MainActivity.titles = MainActivity.favoriteTitles;
        MainActivity.sources = MainActivity.favoriteSources;
        MainActivity.imageNames = MainActivity.favoriteImages;
        MainActivity.playingGenreIndex = 0;
        MainActivity.currentIndex = 0;
        MainActivity.defaultGenre = "myFavorite";
        // The click position indexes the favorite arrays, so the list rows must be in the same
        // order as favoriteTitles; the adapter built in FavoriteToggleListener uses that array.
        MainActivity.trackIndex = position;
        activity.playTrackOrShowAd();
    }
}
