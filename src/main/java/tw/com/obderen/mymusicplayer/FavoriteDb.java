/*
 * Static names for the favorites database, its table and its four columns.
 */
package tw.com.obderen.mymusicplayer;

class FavoriteDb {
    static String databaseName="TiaoMusicDB";
    static String tableName ="MyFavorite";

    static String[] columnNames = {"Genre", "MusicTitle", "MusicSource", "MusicImage"};
}
