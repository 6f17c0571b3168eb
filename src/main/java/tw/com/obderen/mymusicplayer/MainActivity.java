/*
 * Runs the app's one screen. A navigation drawer picks one of seventeen resource-backed genre
 * playlists, the favorites list, a sleep timer, sharing or a store page, and the chosen track
 * streams through one MediaPlayer into a full player view and a compact card. Playback state lives
 * in static fields (the playlist arrays, currentIndex, nextTrackIndex, previousTrackIndex,
 * trackStates), so prepareTrack and selectTrack are called as a pair. Those fields are written by
 * selectTrack and read by onCompletion and playWithMode. Favorites persist in a SQLite table that
 * is reopened for each read or write. Reward coins live in shared preferences, and a remote
 * version text is parsed tag by tag into static settings.
 */
package tw.com.obderen.mymusicplayer;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the listener for drawer items, for the MediaPlayer's prepared, error and completion
 * events, for the sleep-timer buttons through onClick and for rewarded-video callbacks, so all of
 * those events land in methods of this one object.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener
        , View.OnClickListener, RewardedVideoAdListener {

    /**
     * The settings from here through adIntervalMs start with built-in defaults. parseVersionXml
     * overwrites each one whenever it finds the matching tag.
     */
    public static String onlineRecPackage = "";
    public static String recommendFlag = "";
    public static String recommendId = "";
    public static String recommendTitle = "民歌精選合輯 經典校園民歌";
    public static String recommendUrl = "market://details?id=com.example.recommendedapp";
    public static String shareText = "";
    /**
     * Milliseconds. onCreate reads the value it holds at that moment as the delay before the
     * recommendation runnable, and an <adtime> tag replaces it with the parsed integer.
     */
    public static int adIntervalMs = 60000;
    public static String folksongPackage = "com.example.recommendedapp";
    public static boolean recommendShown = false;

    /**
     * Filled in onCreate from the installed package info; stays 0 if that lookup throws.
     */
    static int versionCode = 0;
    /**
     * Replaced by the <updateUrl> text when parseVersionXml finds one; versionName likewise takes
     * the <version> text.
     */
    public static String updateUrl="market://details?id=com.example.musicplayer";
    static String versionName="";

    public static  int onlineVersionCode = 1;
    /**
     * Raw text handed to parseVersionXml; it must be non-null when parsing runs, and an empty
     * string leaves every setting unchanged.
     */
    static String versionXml = null;
    /**
     * defaultGenre and trackIndex name the playlist and position that playTrackOrShowAd starts
     * when no interstitial is ready.
     */
    static String defaultGenre = "genre0001";
    static int trackIndex = 0;
    /**
     * Reward coin count, loaded from and saved to the "rewarded" preferences under "myGold"; each
     * completed reward adds 10.
     */
    private static int gold = 0;
    /**
     * Unlock flags read from the same preferences under "isUnlock1" and "isUnlock2", defaulting to
     * false.
     */
    private static boolean unlock1 = false;
    private static boolean unlock2 = false;
    /**
     * Set to this activity in onCreate; static helpers such as isPackageInstalled reach the
     * package manager through it, so they need onCreate to have run.
     */
    private static Context appContext;
    /**
     * Written as 2 only when the seventeenth genre is chosen in the drawer.
     */
    private static int sequenceMode;

    /**
     * Parallel arrays of the playlist being played: position i in titles, sources and imageNames
     * describes one track, and selectTrack, playWithMode, addFavorite and updateFavoriteIcon all
     * index them with the same track index.
     */
    public static String[] titles;
    public static String[] sources;
    public static String[] imageNames;
    /**
     * Array copies of the favorites table built by loadFavorites, one entry per row and aligned by
     * position; favoriteNames holds each row's playlist key.
     */
    public static String[] favoriteNames;
    public static String[] favoriteTitles;
    public static String[] favoriteSources;
    public static String[] favoriteImages;
    /**
     * List forms of the same rows; updateFavoriteIcon looks up the current source in
     * favoriteSourceList, so these must be loaded before the player view is shown.
     */
    public static ArrayList<String> favoriteNameList;
    public static ArrayList<String> favoriteTitleList;
    public static ArrayList<String> favoriteSourceList;
    public static ArrayList<String> favoriteImageList;

    /**
     * Key of the playlist now playing, such as "genre0003"; getStringByName turns it into a
     * display label and addFavorite stores it with the track.
     */
    public static String currentPlaylist ;
    /**
     * genreIndex follows the drawer selection, 0 for favorites and 1 to 17 for genres.
     * playingGenreIndex is passed to playWithMode, which picks tracks from the static arrays
     * instead.
     */
    public static int playingGenreIndex = 0;
    public static int genreIndex;
    /**
     * Neighbours of currentIndex computed by selectTrack, clamped to the first and last track, so
     * at either end they equal currentIndex.
     */
    public static int nextTrackIndex;
    public static int previousTrackIndex;

    /**
     * Delay before the gift runnable posted from onCreate: 180000 ms is three minutes.
     */
    public static int bannerDelayMs = 180000;
    /**
     * Filled from the <showOnline>, <RecTitleOnline> and <RecUrlOnline> tags by parseVersionXml.
     */
    public static String showOnline = "";
    public static String recommendTitleOnline = "";
    public static String recommendUrlOnline = "";
    /**
     * Per-track display state indexed by position. selectTrack writes 1 for the current track and
     * 0 for the track it replaces. onCompletion writes 2 when ordered play stops after the last
     * track.
     */
    public static int [] trackStates = new int[2048];
    public static int playlistSequence = 0; //0 plays in order, 1 shuffles
    /**
     * -1 means no track has been selected yet; onNavigationItemSelected shows the card only once
     * this changes, and selectTrack treats -1 as 0 when clearing the old state.
     */
    public static int currentIndex = -1;
    /**
     * Shared static handler, created once when the class loads and reachable from any class
     * through this field.
     */
    public static Handler mainHandler = new DialogMessageHandler();


    /////////////////////Main Window Items
    Toast toast;
    /**
     * One player reused for every track: prepareTrack resets it, onPrepared starts it and
     * onDestroy releases it.
     */
    MediaPlayer mediaPlayer;
    private TextView titleText;
    private TextView genreText;
    private TextView statusText;
    private View controllersView;
    private ProgressBar loadingBar;
    TextView startTimeText;
    private TextView endTimeText;
    private SeekBar seekBar;
    /**
     * isLooping is applied by prepareTrack through setLooping and makes onCompletion leave the
     * track alone instead of advancing.
     */
    Boolean isShuffling = false;
    Boolean isLooping = false;

    private ImageView prevButton;
    private ImageView nextButton;
    ImageView playPauseButton;
    ImageView loopButton;
    ImageView orderButton;
    private ImageView backButton;

    Drawable pauseIcon;
    Drawable playIcon;
    Drawable listModeIcon;
    Drawable loopModeIcon;
    Drawable shuffleModeIcon;
    Drawable singleModeIcon;
    Drawable starOnIcon;
    Drawable starOffIcon;


    /**
     * Runnable built around this activity for seek-bar updates; uiHandler is created while the
     * activity is constructed, so it posts to the main thread's looper.
     */
    final Runnable seekUpdater = new SeekBarUpdateRunnable(this);
    final Handler uiHandler = new Handler();
    /**
     * A single background thread runs the periodic progress task, so ticks never overlap;
     * onDestroy shuts it down.
     */
    private final ScheduledExecutorService progressExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle of the current periodic task, kept so stopProgressTimer can cancel it before a new
     * one starts.
     */
    private ScheduledFuture<?> progressTask;

    LinearLayout cardLayout;
    ImageView cardImage;
    TextView cardName;
    TextView cardGenre;
    ImageButton cardPlayButton;
    /**
     * Arrays for the genre last chosen in the drawer, replaced on each genre selection.
     */
    String [] genreTitles;
    String [] genreSources;
    String [] genreImages;
    /**
     * Rebuilt on each drawer selection; onCompletion and playTrackOrShowAd call
     * notifyDataSetChanged on it so the rows reflect the new trackStates values.
     */
    MediaListAdapter playlistAdapter;
    ListView playlistView;


    /**
     * Header bar shown or hidden by updateConnectionState, with errorText carrying the offline
     * message.
     */
    LinearLayout headerLayout;
    TextView errorText;

    RelativeLayout playlistLayout;
    RelativeLayout playerLayout;
    private ImageView backgroundImage;
    ImageView favoriteButton;
    private InterstitialAd interstitialAd;
    private TextView coinCountText;

    RelativeLayout rewardLayout;
    Button rewardButton;
    //database
    SQLiteDatabase database;

    RelativeLayout lockerLayout;
    Button lockerButton;
    //for video rewarding
    private RewardedVideoAd rewardedAd;
    /**
     * Preferences file "rewarded", holding the coin count and the two unlock flags.
     */
    SharedPreferences prefs;

    private CountDownTimer sleepTimer; //timer Object for regular timer
    long elapsedTime=0;
    /**
     * Dialog shown for the timer menu item; onClick dismisses it after handling any timer button.
     */
    AlertDialog timerDialog;


    /**
     * INVISIBLE keeps the playlist's space in the layout, unlike hideCard, which uses GONE.
     */
    public void hidePlaylist() {
        playlistLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the playlist and restores the action bar that showPlayer hides.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void showPlaylist() {
        playlistLayout.setVisibility(View.VISIBLE);

        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
    }

    public void showCard() {
        cardLayout.setVisibility(View.VISIBLE);
    }


    /**
     * GONE removes the reward panel from the layout entirely; every drawer selection calls this
     * together with hideLocker.
     */
    private void hideReward() {
        rewardLayout.setVisibility(View.GONE);
    }

    private void hideLocker() {
        lockerLayout.setVisibility(View.GONE);
    }


    public void hideCard() {
        cardLayout.setVisibility(View.GONE);
    }
    public void hidePlayer() {
        playerLayout.setVisibility(View.INVISIBLE);
    }
    /**
     * Requests a rewarded video only when none is loaded, using the unit id from resources;
     * onRewardedVideoAdLoaded and onRewardedVideoAdFailedToLoad report the outcome.
     */
    private void loadRewardAd() {
        if (!rewardedAd.isLoaded()) {
            rewardedAd.loadAd(getString(R.string.reward_unit_id), new AdRequest.Builder().build());
        }
    }
    /**
     * Shows the full player, hides the action bar and refreshes the favorite star, which needs
     * currentIndex to point into sources.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void showPlayer() {
        playerLayout.setVisibility(View.VISIBLE);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        updateFavoriteIcon();

    }
    /**
     * Entry point for other classes to reparse versionXml after it has been filled.
     */
    static void refreshVersionInfo(){
        parseVersionXml();
    }
    /**
     * Reads settings from versionXml by plain string search rather than an XML parser. After
     * <version> is found, each later tag that exists trims xmlStr to the text past its opening
     * tag, so every search sees only text after the previous match. The tags must therefore appear
     * in this order: version, updateUrl, showOnline, RecTitleOnline, RecUrlOnline, RecPkgOnline,
     * recommendFlag, recommend2, adtime, share1. A missing optional tag leaves its field at its
     * old value. A found opening tag without its closing tag makes indexOf return -1 and substring
     * throw.
     */
    private static void parseVersionXml() {

        // An empty string stops here with every setting unchanged.
        if (versionXml.length() == 0) {
            return;
        }
        String xmlStr = versionXml;

        // Example: from "<version>2.1</version><share1>Hi</share1>" the text after the opening tag
        // is "2.1</version>...", so versionName becomes "2.1" and xmlStr keeps the remainder for
        // the later searches, where share1 then yields "Hi".
        String xmlTag = "<version>";
        int i_begin = xmlStr.indexOf(xmlTag);
        int i_end = 0;

        // Without a version tag nothing is parsed, even if later tags exist.
        if (i_begin == -1) {
            return;
        }

        // The search is repeated and the tag length added so xmlStr starts just past the opening
        // tag.
        i_begin = xmlStr.indexOf(xmlTag) + xmlTag.length();
        xmlStr = xmlStr.substring(i_begin);
        i_end = xmlStr.indexOf("</version>");
        String parseValue=xmlStr.substring(0, i_end);
        versionName=parseValue;

        //Get Updated URL
        xmlTag = "<updateUrl>";
        // Searched from the position after <version>, so an updateUrl placed before it is never
        // found.
        i_begin = xmlStr.indexOf(xmlTag);
        if (i_begin == -1) {
            // optional in versionXml
        } else {
            i_begin = xmlStr.indexOf(xmlTag) + xmlTag.length();
            xmlStr = xmlStr.substring(i_begin);
            i_end = xmlStr.indexOf("</updateUrl>");
            parseValue = xmlStr.substring(0, i_end);
            updateUrl=parseValue;
        }

        //Get showOnline
        xmlTag = "<showOnline>";
        i_begin = xmlStr.indexOf(xmlTag);
        if (i_begin == -1) {
            // optional in versionXml
        } else {
            i_begin = xmlStr.indexOf(xmlTag) + xmlTag.length();
            xmlStr = xmlStr.substring(i_begin);
            i_end = xmlStr.indexOf("</showOnline>");
            parseValue = xmlStr.substring(0, i_end);
            showOnline = parseValue;
        }

        //Get recommended title
        xmlTag = "<RecTitleOnline>";
        i_begin = xmlStr.indexOf(xmlTag);
        if (i_begin == -1) {
            // optional in versionXml
        } else {
            i_begin = xmlStr.indexOf(xmlTag) + xmlTag.length();
            xmlStr = xmlStr.substring(i_begin);
            i_end = xmlStr.indexOf("</RecTitleOnline>");
            parseValue = xmlStr.substring(0, i_end);
            recommendTitleOnline = parseValue;
        }

        //Get recommended URL
        xmlTag = "<RecUrlOnline>";
        i_begin = xmlStr.indexOf(xmlTag);
        if (i_begin == -1) {
            // optional in versionXml
        } else {
            i_begin = xmlStr.indexOf(xmlTag) + xmlTag.length();
            xmlStr = xmlStr.substring(i_begin);
            i_end = xmlStr.indexOf("</RecUrlOnline>");
            parseValue = xmlStr.substring(0, i_end);
            recommendUrlOnline = parseValue;
        }

        //Get onlineRecPackage
        xmlTag = "<RecPkgOnline>";
        i_begin = xmlStr.indexOf(xmlTag);
        if (i_begin == -1) {
            // optional in versionXml
        } else {
            i_begin = xmlStr.indexOf(xmlTag) + xmlTag.length();
            xmlStr = xmlStr.substring(i_begin);
            i_end = xmlStr.indexOf("</RecPkgOnline>");
            parseValue = xmlStr.substring(0, i_end);
            onlineRecPackage = parseValue;
        }

        //Get Flag
        xmlTag = "<recommendFlag>";
        i_begin = xmlStr.indexOf(xmlTag);
        if (i_begin == -1) {

        } else {
            i_begin = xmlStr.indexOf(xmlTag) + xmlTag.length();
            xmlStr = xmlStr.substring(i_begin);
            i_end = xmlStr.indexOf("</recommendFlag>");
            parseValue = xmlStr.substring(0, i_end);
            recommendFlag = parseValue;
        }

        //Get RecommendId
        xmlTag = "<recommend2>";
        // <recommend2> holds comma-separated parts: an id, a title, and everything after the
        // second comma as the URL.
        i_begin = xmlStr.indexOf(xmlTag);
        if (i_begin == -1) {

        } else {
            i_begin = xmlStr.indexOf(xmlTag) + xmlTag.length();
            xmlStr = xmlStr.substring(i_begin);
            i_end = xmlStr.indexOf("</recommend2>");
            parseValue = xmlStr.substring(0, i_end);
            // With no comma at all, none of the three recommendation fields change.
            int i_pointer = parseValue.indexOf(",");
            if (i_pointer == -1) {


            } else {

                // parseValue is the leading part of xmlStr, so cutting xmlStr at the comma gives
                // the same id. Example: for "r9,Top Songs,u1,u2" the id is "r9", the title "Top
                // Songs" and the URL "u1,u2", since only the first comma after the title splits.
                recommendId = xmlStr.substring(0, i_pointer);
                String restValue = parseValue.substring(i_pointer + 1);

                i_pointer = restValue.indexOf(",");
                // With only one comma, recommendId is set but the title and URL keep their
                // previous values.
                if (i_pointer == -1) {

                } else {
                    recommendTitle = restValue.substring(0, i_pointer);
                    recommendUrl = restValue.substring(i_pointer + 1);
                }
            }
        }

        //Get Ad time
        xmlTag = "<adtime>";
        i_begin = xmlStr.indexOf(xmlTag);
        if (i_begin == -1) {
            // optional in versionXml
        } else {
            i_begin = xmlStr.indexOf(xmlTag) + xmlTag.length();
            xmlStr = xmlStr.substring(i_begin);
            i_end = xmlStr.indexOf("</adtime>");
            parseValue = xmlStr.substring(0, i_end);
            // An empty <adtime> keeps the old interval; a non-numeric one makes parseInt throw out
            // of this method, so the share1 tag after it is not read.
            if (parseValue.length() > 0) {
                adIntervalMs = Integer.parseInt(parseValue);
            }
        }

        //Get ShareText
        xmlTag = "<share1>";
        i_begin = xmlStr.indexOf(xmlTag);
        if (i_begin == -1) {
            // optional in versionXml
        } else {
            i_begin = xmlStr.indexOf(xmlTag) + xmlTag.length();
            xmlStr = xmlStr.substring(i_begin);
            i_end = xmlStr.indexOf("</share1>");
            parseValue = xmlStr.substring(0, i_end);
            // An empty <share1> keeps the previous share text.
            if (parseValue.length() > 0) {
                shareText = parseValue;
            }
        }
    }

    /**
     * Copies the player position in milliseconds to the seek bar, whose maximum onPrepared sets to
     * the track duration in the same unit.
     */
    final void updateSeekBar() {
        int pos = mediaPlayer.getCurrentPosition();
        seekBar.setProgress(pos);
    }

    /**
     * Creates the favorites table only if it is absent, so existing rows survive restarts. Columns
     * 0 to 3 hold the playlist key, title, source and image name, in the order insertFavorite and
     * loadFavorites use. SQLite does not enforce the VARCHAR lengths. The handle is closed at
     * once, and every later access reopens the database.
     */
    private void createFavoriteTable(String dbName) {
        database = this.openOrCreateDatabase(dbName, MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS " +
                FavoriteDb.tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                FavoriteDb.columnNames[0] + " VARCHAR(50), " +
                FavoriteDb.columnNames[1] + " VARCHAR(50), " +
                FavoriteDb.columnNames[2] + " VARCHAR(500), " +
                FavoriteDb.columnNames[3] + " VARCHAR(50)   ) ");
        database.close();
    }

    /**
     * action asks for the header to be shown. When no network is available, the offline message is
     * set and the header is shown regardless; when online, the header follows action and errorText
     * keeps its previous text.
     */
    void updateConnectionState(boolean action){
        if(!NetworkUtil.isNetworkAvailable(getBaseContext())){
            errorText.setText(R.string.error_no_connection);
            action=true;
        }
        headerLayout.setVisibility(action?View.VISIBLE:View.GONE);
    }


    /**
     * Downloads the body of urlStr with a GET, reading 10240 bytes at a time, and decodes it in
     * the platform default charset. Any non-200 status or any exception yields the empty string,
     * so callers cannot tell a failure from an empty page. This does network I/O, which Android
     * rejects on the main thread, so callers must run it on a worker thread.
     */
    public static String fetchUrlText(String urlStr) {
        String textResult = "";
        ByteArrayOutputStream baos = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            // The connection attempt gives up after 5000 ms; the catch below turns that into an
            // empty result.
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.getRequestProperty("location");
            conn.getResponseCode();
            conn.connect();

            String pageText = "";
            // Only HTTP 200 reads the body; every other status leaves pageText empty.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();

                baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[10240];
                byte[] byteData = null;
                int nLength = 0;
                while ((nLength = is.read(byteBuffer)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }
                byteData = baos.toByteArray();
                baos.size();
                pageText = new String(byteData);
            }
            textResult = pageText;
        } catch (Exception e) {
        } finally {
            // Stream and connection are released whether or not reading succeeded; a failure while
            // closing is ignored.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException closeException) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return textResult;
    }

    /**
     * Asks the package manager for the given package name; NameNotFoundException means it is not
     * installed. Uses appContext, so it works only after onCreate has run.
     */
    public static boolean isPackageInstalled(String host){
        final PackageManager pm = getAppContext().getPackageManager();
        boolean isPkgInstalled=false;
        try {
            // GET_ACTIVITIES only widens the returned info; existence is decided by whether this
            // call throws.
            pm.getPackageInfo(host, PackageManager.GET_ACTIVITIES);
            isPkgInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isPkgInstalled = false;
        }
        return isPkgInstalled;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Builds the screen in one pass. It locks portrait, keeps the screen on, wires and opens the
     * drawer, and makes sure the favorites table exists before loadFavorites queries it. It
     * creates the player with this activity as its listener, binds each control to its helper
     * listener and starts the three ad types. Finally it restores coins and unlocks, starts the
     * startup thread and schedules two delayed runnables.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second call replaces the first, so the activity ends up fixed to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);

        // Set right after setContentView so static helpers can use this context from here on.
        appContext = this;
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(
                        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The drawer starts open so the user first picks a playlist; the cover page stays until a
        // selection hides it.
        drawer.openDrawer(GravityCompat.START);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Must precede loadFavorites, whose query would throw if the table were missing.
        createFavoriteTable(FavoriteDb.databaseName);
        loadFavorites();
        // create the Media Player
        mediaPlayer = new MediaPlayer();
        // Routing prepared, error and completion events to this activity ties playback flow to
        // onPrepared, onError and onCompletion below.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);

        backButton = (ImageView) findViewById(R.id.imgGoBack);
        //playlist layout
        playlistLayout = (RelativeLayout) findViewById(R.id.layout_playlist);

        //player layout

        playerLayout = (RelativeLayout) findViewById(R.id.layout_player);
        playlistView = (ListView) findViewById(R.id.lvPlaylist);
        backgroundImage = (ImageView) findViewById(R.id.background_image);


        // Get the title text view
        titleText = (TextView) findViewById(R.id.line1);
        genreText = (TextView) findViewById(R.id.line2);

        // Get the status text view
        statusText = (TextView) findViewById(R.id.line3);

        // Get the loading progress bar
        loadingBar = (ProgressBar) findViewById(R.id.progressBar1);

        // Get the controllers
        controllersView = findViewById(R.id.controllers);

        // Start and end time text views
        startTimeText = (TextView) findViewById(R.id.startText);
        endTimeText = (TextView) findViewById(R.id.endText);

        // Setup the seek bar
        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        nextButton = (ImageView) findViewById(R.id.next);
        prevButton = (ImageView) findViewById(R.id.prev);
        playPauseButton = (ImageView) findViewById(R.id.play_pause);

        // prepare drawables
        pauseIcon = ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_pause);
        playIcon = ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_play);

        listModeIcon = ContextCompat.getDrawable(MainActivity.this,R.drawable.ic_play_mode_list);
        loopModeIcon= ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_play_mode_loop);
        shuffleModeIcon= ContextCompat.getDrawable(MainActivity.this,R.drawable.ic_play_mode_shuffle);
        singleModeIcon=ContextCompat.getDrawable(MainActivity.this,R.drawable.ic_play_mode_single);


        //Player controls
        backButton.setOnClickListener(new ShowPlaylistClickListener(this));
        nextButton.setOnClickListener(new NextTrackClickListener(this));
        prevButton.setOnClickListener(new PreviousTrackClickListener(this));
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

        //Card player
        cardLayout = (LinearLayout) findViewById(R.id.cardplayer);
        // Tapping the compact card opens the full player.
        cardLayout.setOnClickListener(new ShowPlayerClickListener(this));
        // Get the card image view
        cardImage = (ImageView) findViewById(R.id.cardImg);
        cardName = (TextView) findViewById(R.id.cardMusicName);
        cardGenre = (TextView) findViewById(R.id.cardMusicGenre);
        cardPlayButton = (ImageButton) findViewById(R.id.cardPlayPause);
        cardPlayButton.setOnClickListener(new MiniPlayPauseClickListener(this));


        starOnIcon = ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_star_on);
        starOffIcon = ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_star_off);
        loopButton = (ImageView) findViewById(R.id.playloop);
        loopButton.setOnClickListener(new RepeatToggleListener(this));
        orderButton = (ImageView) findViewById(R.id.playOrder);
        orderButton.setOnClickListener(new PlaybackModeToggleListener(this));
        favoriteButton = (ImageView) findViewById(R.id.imgMyfavorite);

        favoriteButton.setOnClickListener(new FavoriteToggleListener(this));

        headerLayout = (LinearLayout) findViewById(R.id.layout_header);
        errorText = (TextView) findViewById(R.id.error_message);

        //////////////////////////
        MobileAds.initialize(getApplicationContext(), getString(R.string.ad_app_id));

        // Gets the ad view defined in the layout.
        AdView adView = (AdView) findViewById(R.id.adView);
        // Create an ad request with the test devices.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Three devices are registered for test ads before the banner request is built.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.addTestDevice("580B737D0CF6A7632FA03FB6E955E904");
        adRequestBuilder.addTestDevice("CD822E9D8D2B45FD5AEF37F0F219E6C9");
        AdRequest adRequest = adRequestBuilder.build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        // The interstitial reports its events through AdClosedListener and is requested at once,
        // so playTrackOrShowAd may find it ready.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.its_ad_unit_id));
        interstitialAd.setAdListener(new AdClosedListener(this));
        loadInterstitialAd();
        // The rewarded video reports to this activity's RewardedVideoAdListener methods; its first
        // load starts here.
        rewardedAd=MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        loadRewardAd();
        /////////////////////

        rewardLayout = (RelativeLayout) findViewById(R.id.layout_Reward);
        rewardButton = (Button) findViewById(R.id.btn_Reward);
        coinCountText = (TextView) findViewById(R.id.txtCoinCount);
        rewardButton.setOnClickListener(new RewardButtonClickListener(this));
        lockerLayout = (RelativeLayout) findViewById(R.id.layout_locker);
        lockerButton = (Button) findViewById(R.id.btnLocker);
        lockerButton.setText(R.string.locker1_msg);

        // Coins and unlock flags default to 0 and false on a first run, when the keys are absent.
        prefs = this.getSharedPreferences("rewarded", Context.MODE_PRIVATE);

        gold = prefs.getInt("myGold", 0);

        unlock1 = prefs.getBoolean("isUnlock1",false);
        unlock2 = prefs.getBoolean("isUnlock2",false);

        // Label format is " X " followed by the count, e.g. " X 20"; onRewarded writes it in the
        // same format.
        coinCountText.setText(" X " + gold);


        // A failed lookup is swallowed and versionCode stays 0.
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (Exception e) {

        }
        // Passes no saved state to the startup thread.
        runStartupTask(null);


        // adIntervalMs is read at this moment, so a later change affects only delays posted
        // afterwards; bannerDelayMs gives three minutes for the second runnable.
        new Handler().postDelayed(new RecommendDialogRunnable(this), adIntervalMs);
        new Handler().postDelayed(new GiftDialogRunnable(this), bannerDelayMs);


    }

    /**
     * Starts a new BannerLoadThread with the given bundle on every call.
     */
    public static void runStartupTask(final Bundle savedInstance) {
        new BannerLoadThread(savedInstance).start();
    }


    /**
     * Requests an interstitial only when none is loading or loaded, so repeated calls do not pile
     * up requests; the same three test devices are registered as in onCreate.
     */
    final void loadInterstitialAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            adRequestBuilder.addTestDevice("580B737D0CF6A7632FA03FB6E955E904");
            adRequestBuilder.addTestDevice("CD822E9D8D2B45FD5AEF37F0F219E6C9");
            AdRequest adRequest = adRequestBuilder.build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * When an interstitial is ready it is shown, and playback does not start on this path.
     * Otherwise the track at trackIndex in the defaultGenre playlist is prepared and selected, the
     * list redrawn, and the view switched from playlist to full player. Example: with 12 tracks
     * and trackIndex 11, selectTrack gets dataLen 11, so nextTrackIndex is clamped to 11.
     */
    final void playTrackOrShowAd(){
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            prepareTrack(MainActivity.defaultGenre, MainActivity.titles[MainActivity.trackIndex], MainActivity.sources[MainActivity.trackIndex]);
            selectTrack(MainActivity.defaultGenre, MainActivity.trackIndex, sources.length - 1);
            playlistAdapter.notifyDataSetChanged();
            showPlayer();
            hidePlaylist();
            hideCard();
        }

    }

    /**
     * Does nothing when no video is loaded yet; onRewarded grants the coins once the user finishes
     * watching.
     */
    final void showRewardAd(){
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        }
    }

    /**
     * Cancels any previous task first so only one periodic update runs, then runs
     * ActivityPostRunnable after 100 ms and every 1000 ms after that. The isShutdown check keeps a
     * call after onDestroy from throwing RejectedExecutionException.
     */
    final void startProgressTimer() {

        stopProgressTimer();
        if (progressExecutor.isShutdown() == false) {
            progressTask = progressExecutor.scheduleAtFixedRate(new ActivityPostRunnable(this),
                    100, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * cancel(false) lets a tick already running finish rather than interrupting it; a null handle
     * means no task was started.
     */
    final void stopProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel(false);
        }
    }
    /**
     * Closes an open drawer first; only with the drawer closed does back reach the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Returns true without inflating any items, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The settings item is consumed with no action; other ids go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every selection first shows the playlist and hides the player, reward and locker panels,
     * even for share or timer. Genre items 1 to 17 share one pattern: set the title and genreIndex
     * and load the three parallel arrays with the matching number. Each then installs a new
     * adapter and an item listener for that genre. Afterwards the cover page is hidden, the card
     * shown once a track has been selected, and the drawer closed.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        showPlaylist();
        hidePlayer();
        hideReward();
        hideLocker();


        // Example: nav_genre0001 gives genreIndex 1 and the adapter key "genre0001", which
        // getStringByName later resolves to a label for the card and player.
        if (id == R.id.nav_genre0001) {
            setTitle(R.string.genre0001);
            genreIndex = 1;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0001);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0001);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0001);

            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 1, "genre0001");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem1Listener(this));

        } else if (id == R.id.nav_genre0002) {
            setTitle(R.string.genre0002);
            genreIndex = 2;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0002);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0002);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0002);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 2, "genre0002");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem2Listener(this));

        } else if (id == R.id.nav_genre0003) {
            setTitle(R.string.genre0003);
            genreIndex = 3;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0003);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0003);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0003);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 3, "genre0003");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem3Listener(this));

        } else if (id == R.id.nav_genre0004) {
            setTitle(R.string.genre0004);
            genreIndex = 4;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0004);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0004);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0004);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 4, "genre0004");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem4Listener(this));

        } else if (id == R.id.nav_genre0005) {
            setTitle(R.string.genre0005);
            genreIndex = 5;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0005);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0005);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0005);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 5, "genre0005");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem5Listener(this));

        } else if (id == R.id.nav_genre0006) {
            setTitle(R.string.genre0006);
            genreIndex = 6;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0006);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0006);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0006);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 6, "genre0006");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem6Listener(this));

        } else if (id == R.id.nav_genre0007) {
            setTitle(R.string.genre0007);
            genreIndex = 7;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0007);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0007);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0007);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 7, "genre0007");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem7Listener(this));

        } else if (id == R.id.nav_genre0008) {
            setTitle(R.string.genre0008);
            genreIndex = 8;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0008);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0008);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0008);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 8, "genre0008");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem8Listener(this));

        } else if (id == R.id.nav_genre0009) {
            setTitle(R.string.genre0009);
            genreIndex = 9;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0009);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0009);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0009);

            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 9, "genre0009");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem9Listener(this));

        } else if (id == R.id.nav_genre0010) {
            setTitle(R.string.genre0010);
            genreIndex = 10;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0010);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0010);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0010);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 10, "genre0010");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem10Listener(this));

        } else if (id == R.id.nav_genre0011) {
            setTitle(R.string.genre0011);
            genreIndex = 11;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0011);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0011);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0011);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 11, "genre0011");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem11Listener(this));

        } else if (id == R.id.nav_genre0012) {
            setTitle(R.string.genre0012);
            genreIndex = 12;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0012);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0012);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0012);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 12, "genre0012");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem12Listener(this));

        } else if (id == R.id.nav_genre0013) {
            setTitle(R.string.genre0013);
            genreIndex = 13;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0013);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0013);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0013);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 13, "genre0013");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem13Listener(this));

        } else if (id == R.id.nav_genre0014) {
            setTitle(R.string.genre0014);
            genreIndex = 14;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0014);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0014);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0014);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 14, "genre0014");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem14Listener(this));

        } else if (id == R.id.nav_genre0015) {
            setTitle(R.string.genre0015);
            genreIndex = 15;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0015);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0015);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0015);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 15, "genre0015");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new GenreItem15Listener(this));

        }else if (id == R.id.nav_myFavorite) {
            // The favorites are reloaded from the database first, so rows added or removed since
            // the last load appear; the adapter also gets favoriteNameList, the playlist key of
            // each row.
            setTitle(R.string.myFavorite);
            MainActivity.genreIndex = 0;
            loadFavorites();
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, favoriteTitles, 0, "MyFavorite",favoriteNameList);
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new FavoriteItemClickListener(this));

        } else if (id == R.id.nav_timer) {
            // Every duration button in this view is bound to this activity's onClick, and the
            // shown dialog is kept in timerDialog so onClick can dismiss it.
            View timerView = getLayoutInflater().inflate(R.layout.timer_setting,null);
            bindTimerButtons(timerView);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.action_timer));
            builder.setView(timerView);
            builder.setNegativeButton("Cancel",new ActivityNoOpClickListener(this));
            builder.create();
            timerDialog= builder.show();

        } else if (id == R.id.nav_share) {

            // Any failure, such as no app able to handle the chooser, is only logged.
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Relax Music");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application \n\n" + "https://play.google.com/store/apps/details?id=com.example.musicplayer" + " \n\n");
                startActivity(Intent.createChooser(sendIntent, "choose one"));

            } catch (Exception e) {
                Log.d("error", e.toString());
            }
        } else if (id == R.id.nav_suggest) {

            // Opens the developer's store page in whatever app handles the link; failures are only
            // logged.
            try {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                startActivity(sendIntent);
            } catch (Exception e) {
                Log.d("error", e.toString());
            }
        } else if (id == R.id.nav_genre0016) {

            setTitle(R.string.genre0016);
            genreIndex = 16;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0016);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0016);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0016);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 16, "genre0016");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new Genre16ClickListener(this));

        } else if (id == R.id.nav_genre0017) {
            // The only branch that writes sequenceMode.
            sequenceMode = 2;
            setTitle(R.string.genre0017);
            genreIndex = 17;
            genreTitles = MainActivity.this.getResources().getStringArray(R.array.MusicTitle0017);
            genreSources = MainActivity.this.getResources().getStringArray(R.array.MusicSource0017);
            genreImages = MainActivity.this.getResources().getStringArray(R.array.MusicImage0017);
            playlistAdapter = new MediaListAdapter(MainActivity.this, R.layout.media_list_item, genreTitles, 17, "genre0017");
            playlistView.setAdapter(playlistAdapter);
            playlistView.setOnItemClickListener(new Genre17ClickListener(this));

        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The cover page is hidden on the first selection of any item and stays hidden.
        findViewById(R.id.coverpage).setVisibility(View.GONE);
        // The card appears only after a track has been selected at least once.
        if (currentIndex != -1) {
            showCard();
        }

        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Adds 10 coins per reward, updates the label and saves the new count with apply(), which
     * writes in the background.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        Toast.makeText(this, getString(R.string.reward_get_golden), Toast.LENGTH_SHORT).show();
        this.gold+=10;
        this.coinCountText.setText(" X "+gold);
        prefs.edit().putInt("myGold", this.gold).apply();
    }

    /**
     * Runs after prepareAsync finishes: hides the loading state, shows the length, starts playback
     * and the progress timer, and swaps both play buttons to pause. Example: a duration of 245000
     * ms becomes 245 seconds, shown as "04:05", and the seek bar's maximum becomes 245000, so
     * getCurrentPosition maps onto it directly.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        loadingBar.setVisibility(View.INVISIBLE);
        statusText.setText("");
        int duration = mediaPlayer.getDuration();
        startTimeText.setText("00:00");
        endTimeText.setText(DateUtils.formatElapsedTime(duration / 1000));
        // get duration and set it to progress bar
        seekBar.setMax(duration);
        // start playback
        mediaPlayer.start();
        // start the background task to update the seek bar
        startProgressTimer();
// update gui to reflect the playback state
        playPauseButton.setImageDrawable(pauseIcon);
        cardPlayButton.setImageResource(R.drawable.ic_pause_black_36dp);


    }


    /**
     * Advances playback when a track ends, unless looping is on. Ordered play stops at the last
     * track, pausing, rewinding and marking it 2 in trackStates. Shuffle picks a random track.
     * Because onError returns false, playback errors also end up here.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        //Serial play here. Shuffle or Order
        if (!isLooping) {
            if (MainActivity.playlistSequence == 0) {

                // selectTrack clamps nextTrackIndex to the last index, so this test means the last
                // track ended. Example: with 10 tracks, selecting index 9 sets nextTrackIndex to
                // 9, so playback stops here instead of wrapping to index 0.
                if (nextTrackIndex == currentIndex) {
                    //stop
                    mediaPlayer.pause();
                    // Rewinding after the pause leaves the finished track ready to replay from the
                    // start.
                    mediaPlayer.seekTo(0);
                    cardPlayButton.setImageResource(R.drawable.ic_play_arrow_black_36dp);
                    playPauseButton.setImageDrawable(playIcon);
                    MainActivity.trackStates[MainActivity.currentIndex] = 2;
                } else {
                    playWithMode(playingGenreIndex, 1);
                    //play next
                }
            } else if (MainActivity.playlistSequence == 1) {
                //Shuffle
                playWithMode(playingGenreIndex, 3);
            } else {
                Log.d("MyMusicPlayer", "UnKnow playlistSequence");
            }
            // Redraws the list so the new trackStates values show; looping skips this.
            playlistAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Prepares and selects a track of the current playlist by mode: 1 next, 2 previous, 3 random.
     * tIndex does not choose the track in modes 1 and 2 and is overwritten in mode 3; any other
     * mode only logs.
     */
    void playWithMode( int tIndex,int mode){
        switch (mode){
            case 1:
                //Order play
                prepareTrack(currentPlaylist, MainActivity.titles[nextTrackIndex], MainActivity.sources[nextTrackIndex]);
                selectTrack(MainActivity.currentPlaylist, MainActivity.nextTrackIndex, MainActivity.sources.length-1);
                break;
            case 2:
                // previousTrackIndex is clamped to 0, so going back from the first track replays
                // it.
                prepareTrack(currentPlaylist, MainActivity.titles[previousTrackIndex], MainActivity.sources[previousTrackIndex]);
                selectTrack(MainActivity.currentPlaylist, MainActivity.previousTrackIndex, MainActivity.sources.length-1);
                break;
            case 3:
                //shuffle
                Random rndNum = new Random();
                // nextInt(length) yields 0 to length-1 and can repeat the current track; an empty
                // sources array makes it throw.
                tIndex = rndNum.nextInt(MainActivity.sources.length);
                prepareTrack(currentPlaylist, MainActivity.titles[tIndex], MainActivity.sources[tIndex]);
                selectTrack(MainActivity.currentPlaylist, tIndex,  MainActivity.sources.length-1);
                break;

            default:
                Log.d("MyMusicPlayer","UnKnow playMode");
                break;
        }
    }
    /**
     * Returning false tells MediaPlayer the error was not handled, so it calls onCompletion next.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        return false;
    }
    /**
     * Posts a notification on every pause that reopens this activity when tapped. From API 26 a
     * channel is required, so channel "10" is created first; creating an existing channel again
     * does not add a duplicate. Both branches post under id 10, so a later pause replaces the
     * earlier notification instead of adding another.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(Build.VERSION.SDK_INT < 26) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MainActivity.this, "10");
            mBuilder.setSmallIcon(R.drawable.ic_notification);
            mBuilder.setContentTitle(MainActivity.this.getString(R.string.app_name));
            mBuilder.setContentText(MainActivity.this.getString(R.string.click_to_come_back));
            Intent resultIntent = new Intent(MainActivity.this, MainActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(MainActivity.this);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(resultIntent);

            int resultCode = 10;
            PendingIntent resultPendingIntent;
            // The tap intent re-sends the intent that started this activity; FLAG_UPDATE_CURRENT
            // refreshes the extras of an existing PendingIntent with request code 0.
            resultPendingIntent = PendingIntent.getActivity(MainActivity.this, 0, MainActivity.this.getIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentIntent(resultPendingIntent);

            if (notificationManager != null) {
                notificationManager.notify(resultCode, mBuilder.build());
            }
        }else{
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // IMPORTANCE_LOW posts the notification without sound.
            NotificationChannel notificationChannel = new NotificationChannel("10", "Notification Head", NotificationManager.IMPORTANCE_LOW);

            if(notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MainActivity.this,"10");
            mBuilder.setSmallIcon(R.drawable.ic_notification);
            mBuilder.setContentTitle(MainActivity.this.getString(R.string.app_name));
            mBuilder.setContentText(MainActivity.this.getString(R.string.click_to_come_back));
            Intent resultIntent = new Intent(MainActivity.this, MainActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(MainActivity.this);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(resultIntent);

            int resultCode = 10;
            PendingIntent resultPendingIntent;
            resultPendingIntent = PendingIntent.getActivity(MainActivity.this, 0, MainActivity.this.getIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentIntent(resultPendingIntent);

            if (notificationManager != null) {
                notificationManager.notify(resultCode, mBuilder.build());
            }
        }
    }

    /**
     * Only calls super; the notification posted in onPause stays until replaced or dismissed.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops the progress task before shutting its executor down and releases the player last; the
     * player must not be used after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProgressTimer();
        progressExecutor.shutdown();
        mediaPlayer.release();
    }

    /**
     * Looks up a drawable resource by name; getIdentifier returns 0 for unknown names, which then
     * show art_default instead.
     */
    public Drawable loadDrawableByName(String name) {
        String pkgName = this.getPackageName();
        int drawableId = this.getResources().getIdentifier(name, "drawable", pkgName);
        if (drawableId == 0) {
            return ContextCompat.getDrawable(this, R.drawable.art_default);
        }
        return ContextCompat.getDrawable(this, drawableId);
    }
    /**
     * Returns the string resource with this name, or the name itself when none exists; e.g.
     * "genre0003" shows its label if one is defined, else the raw key.
     */
    public String getStringByName(String name) {
        String pkgName = this.getPackageName();
        int resId = this.getResources().getIdentifier(name, "string", pkgName);
        if (resId == 0) {
            return name;
        } else {
            return getString(resId);
        }
    }
    /////////////////public methods/////////////////////////
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // The back key is consumed here and opens the exit confirmation instead of leaving
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds all fifteen duration buttons of the timer view to onClick, whose switch handles
     * exactly these ids.
     */
    private void bindTimerButtons(View v){
        v.findViewById(R.id.txtTime10m).setOnClickListener(this);
        v.findViewById(R.id.txtTime20m).setOnClickListener(this);
        v.findViewById(R.id.txtTime30m).setOnClickListener(this);
        v.findViewById(R.id.txtTime40m).setOnClickListener(this);
        v.findViewById(R.id.txtTime50m).setOnClickListener(this);
        v.findViewById(R.id.txtTime60m).setOnClickListener(this);
        v.findViewById(R.id.txtTime90m).setOnClickListener(this);
        v.findViewById(R.id.txtTime120m).setOnClickListener(this);
        v.findViewById(R.id.txtTime150m).setOnClickListener(this);
        v.findViewById(R.id.txtTime180m).setOnClickListener(this);
        v.findViewById(R.id.txtTime240m).setOnClickListener(this);
        v.findViewById(R.id.txtTime360m).setOnClickListener(this);
        v.findViewById(R.id.txtTime480m).setOnClickListener(this);
        v.findViewById(R.id.txtTime720m).setOnClickListener(this);
        v.findViewById(R.id.txtInfinity).setOnClickListener(this);
    }

    /**
     * Reads every row of the favorites table into four parallel lists, keeping each row's values
     * at the same position. It then publishes both the lists and their array copies through the
     * static fields. An empty table yields empty lists and arrays, not null. The database is
     * opened and closed within the call.
     */
    final void loadFavorites() {
        ArrayList<String> tempGenreList = new ArrayList<String>();
        ArrayList<String> tempTitleList = new ArrayList<String>();
        ArrayList<String> tempSourceList = new ArrayList<String>();
        ArrayList<String> tempImageList = new ArrayList<String>();
        database = this.openOrCreateDatabase(FavoriteDb.databaseName, MODE_PRIVATE, null);
        // All columns are selected, but only the four named ones are read; _id is ignored.
        Cursor cursor = database.rawQuery("Select  *  from " + FavoriteDb.tableName, null);
        // moveToFirst handles the first row and the loop the rest; with no rows both are skipped.
        if (cursor.moveToFirst()) {
            String genre = cursor.getString(cursor.getColumnIndex(FavoriteDb.columnNames[0]));
            String title = cursor.getString(cursor.getColumnIndex(FavoriteDb.columnNames[1]));
            String source = cursor.getString(cursor.getColumnIndex(FavoriteDb.columnNames[2]));
            String image = cursor.getString(cursor.getColumnIndex(FavoriteDb.columnNames[3]));
            tempGenreList.add(genre);
            tempTitleList.add(title);
            tempSourceList.add(source);
            tempImageList.add(image);

            while (cursor.moveToNext()) {
                genre = cursor.getString(cursor.getColumnIndex(FavoriteDb.columnNames[0]));
                title = cursor.getString(cursor.getColumnIndex(FavoriteDb.columnNames[1]));
                source = cursor.getString(cursor.getColumnIndex(FavoriteDb.columnNames[2]));
                image = cursor.getString(cursor.getColumnIndex(FavoriteDb.columnNames[3]));
                tempGenreList.add(genre);
                tempTitleList.add(title);
                tempSourceList.add(source);
                tempImageList.add(image);
            }
        }
        favoriteNameList = tempGenreList;
        favoriteTitleList = tempTitleList;
        favoriteSourceList = tempSourceList;
        favoriteImageList = tempImageList;

        //Convert To Array for use.
        favoriteNames = tempGenreList.toArray(new String[tempGenreList.size()]);
        favoriteTitles = tempTitleList.toArray(new String[tempTitleList.size()]);
        favoriteSources = tempSourceList.toArray(new String[tempSourceList.size()]);
        favoriteImages = tempImageList.toArray(new String[tempImageList.size()]);
        cursor.close();
        database.close();

    }

    /**
     * Inserts the current track with currentPlaylist as its playlist key. No duplicate check is
     * made, so adding the same track twice stores two rows. The in-memory favorite lists are not
     * refreshed here; they change only when loadFavorites runs.
     */
    final void addFavorite() {
        database = this.openOrCreateDatabase(FavoriteDb.databaseName, MODE_PRIVATE, null);
        // insertFavorite writes through the database field, so it must run between this open and
        // the close below.
        insertFavorite(currentPlaylist, titles[MainActivity.currentIndex],sources[MainActivity.currentIndex],imageNames[MainActivity.currentIndex]);
        Log.d("addData",currentPlaylist+ titles[MainActivity.currentIndex] +sources[MainActivity.currentIndex]+imageNames[MainActivity.currentIndex]);
        database.close();
        Toast.makeText(MainActivity.this, titles[MainActivity.currentIndex] + " : " + getString(R.string.addFavorite), Toast.LENGTH_SHORT).show();
    }
    /**
     * Deletes every row whose source matches the current track, bound as a parameter, so duplicate
     * rows go too; the in-memory lists again wait for loadFavorites.
     */
    final void removeFavorite() {
        database = this.openOrCreateDatabase(FavoriteDb.databaseName, MODE_PRIVATE, null);
        database.execSQL("delete from " + FavoriteDb.tableName + " where " + FavoriteDb.columnNames[2] + " = ?", new Object[]{sources[MainActivity.currentIndex]});
        database.close();
        Toast.makeText(MainActivity.this, titles[MainActivity.currentIndex] + " : " + getString(R.string.removeFavorite), Toast.LENGTH_SHORT).show();
        Log.d("MyMusicPlayer","delete->"+titles[MainActivity.currentIndex]);
        Log.d("MyMusicPlayer","delete->"+sources[MainActivity.currentIndex]);
    }

    /**
     * Writes one row of four columns through the already open database; the ContentValues capacity
     * is only a sizing hint.
     */
    private void insertFavorite(String genre, String title, String source,String image) {

        ContentValues values = new ContentValues(3);
        values.put(FavoriteDb.columnNames[0], genre);
        values.put(FavoriteDb.columnNames[1], title);
        values.put(FavoriteDb.columnNames[2], source);
        values.put(FavoriteDb.columnNames[3], image);
        database.insert(FavoriteDb.tableName, null, values);
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }
    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * A rewarded video is shown only once, so the button is disabled and the next video requested;
     * onRewardedVideoAdLoaded enables it again.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        findViewById(R.id.txtVideoNotReady).setVisibility(View.VISIBLE);
        rewardButton.setEnabled(false);
        loadRewardAd();
    }
    @Override
    public void onRewardedVideoCompleted() {

    }

    //////////////////////////////RewardVideoAds
    @Override
    public void onRewardedVideoAdLoaded() {
        // the rewarded video is ready to be shown
        findViewById(R.id.txtVideoNotReady).setVisibility(View.GONE);
        // Enabling here pairs with the disabling in onRewardedVideoAdClosed and
        // onRewardedVideoAdFailedToLoad, so the button is clickable only while a video is ready.
        rewardButton.setEnabled(true);
    }

    /**
     * A failed load leaves the button disabled; nothing here retries, so the next attempt waits
     * for a later loadRewardAd call.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        findViewById(R.id.txtVideoNotReady).setVisibility(View.VISIBLE);
        rewardButton.setEnabled(false);
    }

    /**
     * Asks for confirmation before exiting, with a third button for rating; the dialog takes the
     * AlertDialogCustom theme through ContextThemeWrapper.
     */
    private void showExitDialog() {

        final String msg = getString(R.string.confirmExit);
        // Create a new instance of AlertDialog Builder class
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));

        // Set Alert Title
        builder.setMessage(msg);
        builder.setTitle(getString(R.string.ExitTitle));

        builder.setPositiveButton(getString(R.string.ok), new ExitOkListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new DismissDialogClickListener(this));
        builder.setNeutralButton(R.string.give5stars, new RateAppClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Handles the timer dialog's duration buttons: each converts its label to seconds and starts
     * the sleep timer, while the infinity button cancels any running timer and hides its display.
     * timerDialog is dismissed after any click, so it must have been shown from the timer menu
     * item first.
     */
    @Override
    public void onClick(View view){
        long timerValue=0;

        switch(view.getId()){
            case R.id.txtTime10m:
                Toast.makeText(MainActivity.this,getString(R.string.Timer10m),Toast.LENGTH_LONG).show();
                timerValue=600;
                startSleepTimer(timerValue);
                break;
            case R.id.txtTime20m:
                Toast.makeText(MainActivity.this,getString(R.string.Timer20m),Toast.LENGTH_LONG).show();
                timerValue=1200;
                startSleepTimer(timerValue);
                break;
            case R.id.txtTime30m:
                Toast.makeText(MainActivity.this,getString(R.string.Timer30m),Toast.LENGTH_LONG).show();
                timerValue=1800;
                startSleepTimer(timerValue);
                break;
            case R.id.txtTime40m:
                Toast.makeText(MainActivity.this,getString(R.string.Timer40m),Toast.LENGTH_LONG).show();
                timerValue=2400;
                startSleepTimer(timerValue);
                break;
            case R.id.txtTime50m:
                Toast.makeText(MainActivity.this,getString(R.string.Timer50m),Toast.LENGTH_LONG).show();
                timerValue=3000;
                startSleepTimer(timerValue);
                break;
            case R.id.txtTime60m:
                Toast.makeText(MainActivity.this,getString(R.string.Timer60m),Toast.LENGTH_LONG).show();
                timerValue=3600;
                startSleepTimer(timerValue);
                break;
            case R.id.txtTime90m:
                Toast.makeText(MainActivity.this,getString(R.string.Timer90m),Toast.LENGTH_LONG).show();
                // 90 minutes: 3600 + 1800 = 5400 seconds.
                timerValue=3600+1800;
                startSleepTimer(timerValue);
                break;
            case R.id.txtTime120m:
                Toast.makeText(MainActivity.this,getString(R.string.Timer120m),Toast.LENGTH_LONG).show();
                timerValue=3600*2;
                startSleepTimer(timerValue);
                break;
            case R.id.txtTime150m:
                Toast.makeText(MainActivity.this,getString(R.string.Timer150m),Toast.LENGTH_LONG).show();
                // 150 minutes: 7200 + 1800 = 9000 seconds.
                timerValue=3600*2+1800;
                startSleepTimer(timerValue);
                break;
            case R.id.txtTime180m:
                Toast.makeText(MainActivity.this,getString(R.string.Timer180m),Toast.LENGTH_LONG).show();
                timerValue=3600*3;
                startSleepTimer(timerValue);
                break;

            case R.id.txtTime240m:
                Toast.makeText(MainActivity.this,getString(R.string.Timer240m),Toast.LENGTH_LONG).show();
                timerValue=3600*4;
                startSleepTimer(timerValue);
                break;
            case R.id.txtTime360m:
                Toast.makeText(MainActivity.this,getString(R.string.Timer360m),Toast.LENGTH_LONG).show();
                timerValue=3600*6;
                startSleepTimer(timerValue);
                break;
            case R.id.txtTime480m:
                Toast.makeText(MainActivity.this,getString(R.string.Timer480m),Toast.LENGTH_LONG).show();
                timerValue=3600*8;
                startSleepTimer(timerValue);
                break;
            case R.id.txtTime720m:
                Toast.makeText(MainActivity.this,getString(R.string.Timer720m),Toast.LENGTH_LONG).show();
                timerValue=3600*12;
                startSleepTimer(timerValue);
                break;
            case R.id.txtInfinity:
                Toast.makeText(MainActivity.this,getString(R.string.TimerInfinity),Toast.LENGTH_LONG).show();
                RelativeLayout timerLayout = (RelativeLayout) findViewById(R.id.layout_timer);
                // When no timer has been started there is nothing to cancel, and only the panel is
                // hidden.
                if(sleepTimer!=null) {
                    sleepTimer.cancel();
                }
                timerLayout.setVisibility(View.GONE);
                break;
        }
        timerDialog.dismiss();
    }
    /**
     * Replaces any running countdown so only one is active, shows the timer panel and starts a
     * countdown of seconds converted to milliseconds with one-second ticks. Example: 600 seconds
     * becomes 600000 ms, updating txtTimer once per second.
     */
    private void startSleepTimer(long seconds ){
        RelativeLayout timerLayout = (RelativeLayout) findViewById(R.id.layout_timer);
        TextView txtTimer = (TextView)findViewById(R.id.txt_timer);
        if(sleepTimer!=null) {
            sleepTimer.cancel();
        }
        timerLayout.setVisibility(View.VISIBLE);
        sleepTimer = new PlaybackCountdownTimer(MainActivity.this,seconds * 1000, 1000,txtTimer,timerLayout);

        sleepTimer.start();
    }
    /**
     * Makes index the current track of playlist and computes its neighbours. dataLen is the last
     * valid index, and next and previous are clamped to the range 0 to dataLen. Example: index 0
     * with dataLen 5 gives next 1 and previous 0. Then it updates the title, playlist label,
     * background and card art and the favorite star, all read from the static arrays at the new
     * index.
     */
    void selectTrack(String playlist, int index, int dataLen) {
        if (MainActivity.currentIndex == -1) {
            MainActivity.currentIndex = 0; //Default
        }
        // Before the first selection currentIndex is -1 and was just set to 0, so clearing the old
        // state never indexes -1; the old track is cleared before the new one is marked 1.
        MainActivity.trackStates[MainActivity.currentIndex] = 0;
// remember the currently selected track index in the playlist
        MainActivity.currentIndex = index;

        MainActivity.trackStates[index] = 1; //current index

        MainActivity.currentPlaylist = playlist;
        int i = index + 1;
        if (i > dataLen) {
            MainActivity.nextTrackIndex = dataLen;
        } else {
            MainActivity.nextTrackIndex = i;
        }
        int j = index - 1;
        if (j < 0) {
            MainActivity.previousTrackIndex = 0;
        } else {
            MainActivity.previousTrackIndex = j;
        }
        titleText.setText(MainActivity.titles[MainActivity.currentIndex]);
        genreText.setText(this.getStringByName(MainActivity.currentPlaylist));
        backgroundImage.setImageDrawable(loadDrawableByName(MainActivity.imageNames[MainActivity.currentIndex]));
        cardImage.setImageDrawable(loadDrawableByName(MainActivity.imageNames[MainActivity.currentIndex]));
        updateFavoriteIcon();
    }
    /**
     * Starts loading src: shows the card's title, playlist label and a loading state, then resets
     * the player to idle, which setDataSource requires. It applies the loop setting and prepares
     * asynchronously so that onPrepared starts playback. Any exception is shown in a toast and in
     * the title, and the player stays reset.
     */
    void prepareTrack(String playlist, String title, String src) {
        cardName.setText(title);
        cardGenre.setText(this.getStringByName(playlist));

        loadingBar.setVisibility(View.VISIBLE);
        statusText.setText("Loading...");

        try {

// Reset the default here
            mediaPlayer.reset();
            mediaPlayer.setDataSource(src);
            mediaPlayer.setLooping(isLooping);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            toast.setText("指定音樂檔錯誤!" + e.toString());
            toast.show();
            this.setTitle(e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Shows the filled star when the current track's source appears in favoriteSourceList,
     * matching by source just as removeFavorite deletes by source.
     */
    private void updateFavoriteIcon() {

        if (favoriteSourceList.contains(MainActivity.sources[MainActivity.currentIndex])) {
            favoriteButton.setImageDrawable(starOnIcon);
        }else{
            favoriteButton.setImageDrawable(starOffIcon);
        }


    }



}
