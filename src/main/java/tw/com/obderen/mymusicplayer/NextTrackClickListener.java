/*
 * Next-button handler. In list order (playlistSequence 0) it plays with mode 1, unless
 * nextTrackIndex equals currentIndex, which it reports with a last-track toast. In shuffle order
 * (1) it uses mode 3, and any other sequence value is only logged. The playlist adapter is
 * refreshed in every case.
 */
package tw.com.obderen.mymusicplayer;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class NextTrackClickListener implements View.OnClickListener {
    final MainActivity activity;

    NextTrackClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.updateConnectionState(false);
        if (MainActivity.playlistSequence == 0) {//列表順序
            if (MainActivity.nextTrackIndex == MainActivity.currentIndex) {
                Toast.makeText(activity, "This is the last Music", Toast.LENGTH_SHORT).show();
            } else
                activity.playWithMode(MainActivity.playingGenreIndex, 1);
        } else if (MainActivity.playlistSequence == 1)//隨機順序
        {
            activity.playWithMode(MainActivity.playingGenreIndex, 3);
        } else {
            Log.d("MyMusicPlayer", "UnKnow playlistSequence");
        }
        activity.playlistAdapter.notifyDataSetChanged();
    }
}
