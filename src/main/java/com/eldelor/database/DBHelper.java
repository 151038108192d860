/*
 * Keeps saved videos in one SQLite table, turning PlayList objects into rows and back. Insert and
 * update copy the same seven fields into ContentValues, storing the boolean status as 1 or 0, and
 * the readers map each column back, treating only 1 as true. Lookup and delete match on the video
 * id column, while update matches on the autoincrement primary key, so a caller needs the id read
 * back from the table to update a row. Each method gets the database from SQLiteOpenHelper itself
 * rather than sharing an open handle.
 */
package com.eldelor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldelor.model.PlayList;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {


    /**
     * Raising the version makes SQLiteOpenHelper call onUpgrade on the next open, which discards
     * all stored rows.
     */
    private static final String DATABASE_NAME = "video_database";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "videos";
    /**
     * Column names used by the schema, the ContentValues keys and the cursor lookups alike, so
     * each must match what onCreate built.
     */
    public static final String _ID = "id" ;
    public static final String VIDEO_TYPE= "videotype" ;
    /**
     * Holds the PlayList title: written from getTitle and read back into setTitle.
     */
    public static final String VIDEO_DESC= "videotitle" ;
    public static final String VIDEO_ID= "videoid" ;
    public static final String VIDEO_CHANNEL_ID= "channelid" ;
    public static final String VIDEO_PLAYLIST_ID= "playlist" ;
    public static final String VIDEO_STATUS= "videostatus" ;
    public static final String IMAGE_PATH= "image" ;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Only the id column has a constraint; nothing makes the video id unique, so inserting the
        // same video twice gives two rows. The status column holds 0 or 1.
        sqLiteDatabase.execSQL("CREATE TABLE "+TABLE_NAME+"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                VIDEO_TYPE+" TEXT,"+
                VIDEO_ID+" TEXT,"+
                VIDEO_CHANNEL_ID+" TEXT,"+
                VIDEO_PLAYLIST_ID+" TEXT,"+
                VIDEO_STATUS+" INTEGER,"+
                VIDEO_DESC+" TEXT,"+
                IMAGE_PATH+" TEXT)");


    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Every version change drops the table and its data before recreating the empty schema.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        onCreate(sqLiteDatabase);
    }

    public long insertFavoriteVideo(PlayList playList) {


        SQLiteDatabase db = this.getWritableDatabase();

        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        int videoStatus = playList.isVideoStatus() ? 1 : 0;

        ContentValues values = new ContentValues();
        values.put(VIDEO_TYPE, playList.getVideoType());
        values.put(VIDEO_CHANNEL_ID, playList.getChannelId());
        values.put(VIDEO_PLAYLIST_ID, playList.getPlayListId());
        values.put(VIDEO_ID, playList.getVideoId());
        values.put(VIDEO_STATUS, videoStatus);
        values.put(VIDEO_DESC, playList.getTitle());
        values.put(IMAGE_PATH,playList.getImage());

        // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be inserted.
        long id = db.insert(TABLE_NAME, null, values);
        db.close();
        return id;

    }

    public List<PlayList> getAllFavoriteVideoList() {

        List<PlayList> favoriteVideoList = new ArrayList<PlayList>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst is false for an empty table, so the method then returns an empty list rather
        // than null.
        if (cursor.moveToFirst()) {
            do {
                PlayList playList = new PlayList();

                playList.setId(cursor.getInt(cursor.getColumnIndex(_ID)));
                playList.setVideoType(cursor.getString(cursor.getColumnIndex(VIDEO_TYPE)));
                playList.setVideoId(cursor.getString(cursor.getColumnIndex(VIDEO_ID)));
                playList.setChannelId(cursor.getString(cursor.getColumnIndex(VIDEO_CHANNEL_ID)));
                playList.setPlayListId(cursor.getString(cursor.getColumnIndex(VIDEO_PLAYLIST_ID)));
                playList.setTitle(cursor.getString(cursor.getColumnIndex(VIDEO_DESC)));
                playList.setImage(cursor.getString(cursor.getColumnIndex(IMAGE_PATH)));

                int video = cursor.getInt(cursor.getColumnIndex(VIDEO_STATUS));
                // Only the stored value 1 means true; 0, or any other number, reads as false.
                boolean videoStatus = video == 1;
                playList.setVideoStatus(videoStatus);
                favoriteVideoList.add(playList);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return favoriteVideoList;
    }

    /**
     * Looks up by video id, not by the primary key. When several rows share the video id, only the
     * first row the cursor returns is used. Returns null when there is no match.
     */
    public PlayList getPlayList(String videoId) {
        PlayList playList = new PlayList();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " +
                VIDEO_ID + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        // The video id is passed as a bound argument for the ? placeholder, not concatenated into
        // the SQL.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(videoId)});


        if (cursor.moveToFirst()) {

            playList.setId(cursor.getInt(cursor.getColumnIndex(_ID)));
            playList.setVideoType(cursor.getString(cursor.getColumnIndex(VIDEO_TYPE)));
            playList.setVideoId(cursor.getString(cursor.getColumnIndex(VIDEO_ID)));
            playList.setChannelId(cursor.getString(cursor.getColumnIndex(VIDEO_CHANNEL_ID)));
            playList.setPlayListId(cursor.getString(cursor.getColumnIndex(VIDEO_PLAYLIST_ID)));
            playList.setTitle(cursor.getString(cursor.getColumnIndex(VIDEO_DESC)));
            playList.setImage(cursor.getString(cursor.getColumnIndex(IMAGE_PATH)));

            int video = cursor.getInt(cursor.getColumnIndex(VIDEO_STATUS));
            boolean videoStatus = video == 1;
            playList.setVideoStatus(videoStatus);

            // The cursor and the database are closed on both paths.
            cursor.close();
            db.close();
            return playList;
        } else {
            cursor.close();
            db.close();
        }

        return null;
    }

    public int updateFavoriteVideo(PlayList playList) {
        SQLiteDatabase db = this.getWritableDatabase();
        int videoStatus = playList.isVideoStatus() ? 1 : 0;
        ContentValues values = new ContentValues();
        values.put(VIDEO_TYPE, playList.getVideoType());
        values.put(VIDEO_CHANNEL_ID, playList.getChannelId());
        values.put(VIDEO_PLAYLIST_ID, playList.getPlayListId());
        values.put(VIDEO_ID, playList.getVideoId());
        values.put(VIDEO_STATUS, videoStatus);
        values.put(VIDEO_DESC, playList.getTitle());
        values.put(IMAGE_PATH,playList.getImage());

        // Matches by primary key, so a PlayList whose id was never set from the table matches no
        // row. Returns the number of rows changed, 0 when none has that id.
        return db.update(TABLE_NAME, values, _ID + " = ?",
                new String[]{String.valueOf(playList.getId())});
    }


    public void deleteFavoriteVideo(PlayList playList) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by video id, so every row sharing that id is removed, not only one.
        db.delete(TABLE_NAME, VIDEO_ID + " = ?",
                new String[]{String.valueOf(playList.getVideoId())});
        db.close();
    }
}
