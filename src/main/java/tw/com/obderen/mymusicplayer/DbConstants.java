package tw.com.obderen.mymusicplayer;

class DbConstants {
    static String databaseName="TiaoMusicDB";
    static String favoriteTableName ="MyFavorite";

    /**
     * Four column names, indexed 0 to 3 in this order.
     */
    static String[] columnNames = {"Genre", "MusicTitle", "MusicSource", "MusicImage"};
}
