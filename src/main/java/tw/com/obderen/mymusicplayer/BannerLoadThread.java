/*
 * Background thread that fetches version text from a fixed URL into MainActivity.versionXml and
 * refreshes the parsed version info. An exception there is printed, and the version check still
 * runs. On a fresh start, when the bundle is null, a newer online version sends message 1001 to
 * mainHandler.
 */
package tw.com.obderen.mymusicplayer;

import android.os.Bundle;

final class BannerLoadThread extends Thread {
    final Bundle bundle;

    BannerLoadThread(Bundle savedInstance) {
        bundle=savedInstance;
    }

    public void run() {
        //從網路讀取版本資訊
        try {
            final String destinationUrl = "http://banner.example/Android/MyMusicPlayer.html";
            MainActivity.versionXml = MainActivity.fetchUrlText(destinationUrl);
            MainActivity.refreshVersionInfo();

        } catch (Exception e) {
            e.printStackTrace();
        }

        //檢查該版本是否為全新版本, 顯示對話框
        if (bundle == null) {

            // An empty versionName returns early, since parseInt would throw on it.
            if (MainActivity.versionName.length() == 0) {
                return;
            }
            MainActivity.onlineVersionCode = Integer.parseInt(MainActivity.versionName);

            if (MainActivity.onlineVersionCode > MainActivity.versionCode) {
                MainActivity.mainHandler.sendEmptyMessage(1001);
            }
        }
    }//run
}
