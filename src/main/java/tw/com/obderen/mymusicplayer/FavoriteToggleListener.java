/*
 * Toggles whether the current track's source is a favorite, keeping the activity's stored
 * favorites, the in-memory favoriteSourceList and the star icon in step. When genreIndex is 0 it
 * then rebuilds the playlist adapter from freshly loaded favorite data, so the visible list
 * reflects the change.
 */
package tw.com.obderen.mymusicplayer;

import android.view.View;

// 收藏按鈕點擊
class FavoriteToggleListener implements View.OnClickListener {
    final MainActivity activity;

    FavoriteToggleListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // Membership is keyed on the source string at currentIndex, so two tracks with the same
        // source share one favorite state.
        if (MainActivity.favoriteSourceList.contains(MainActivity.sources[MainActivity.currentIndex])) {
            activity.removeFavorite();
            MainActivity.favoriteSourceList.remove(MainActivity.sources[MainActivity.currentIndex]);
            activity.favoriteButton.setImageDrawable(activity.starOffIcon);
        } else {
            activity.addFavorite();
            MainActivity.favoriteSourceList.add(MainActivity.sources[MainActivity.currentIndex]);
            activity.favoriteButton.setImageDrawable(activity.starOnIcon);
        }

        // 更新我的最愛
        if (MainActivity.genreIndex == 0) {
            // Favorites are reloaded first so that favoriteTitles and favoriteNameList are current
            // before the new adapter is built from them.
            activity.loadFavorites();
            activity.playlistAdapter = new MediaListAdapter(activity.getBaseContext(),
                    R.layout.media_list_item, MainActivity.favoriteTitles, 0, "MyFavorite", MainActivity.favoriteNameList);
            activity.playlistView.setAdapter(activity.playlistAdapter);
            activity.playlistAdapter.notifyDataSetChanged();
        }
    }
}
