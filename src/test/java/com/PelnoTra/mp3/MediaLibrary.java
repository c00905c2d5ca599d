/*
 * Stands in for the device media store: an in-memory SQLite audio table plus PNG files in the
 * cache directory. install registers it under the authority "media", so MusicService's MediaStore
 * queries and the album-art Uris resolve here. add inserts a row and, when the duration is not
 * negative, registers its path with ShadowMediaPlayer so the service can prepare it. Inserts,
 * deletes and updates through the provider API are refused, so tests fill it only through add and
 * addAlbumArt.
 */
package com.PelnoTra.mp3;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test helper: the device's media library, a ContentProvider under the authority "media" with
 * audio rows and album art; each track's path gets media info for Robolectric's MediaPlayer.
 */
public class MediaLibrary extends ContentProvider {

    private SQLiteDatabase db;

    public static MediaLibrary install() {
        // Creates and attaches the provider, which runs onCreate before the instance is returned.
        return Robolectric.setupContentProvider(MediaLibrary.class, "media");
    }

    @Override
    public boolean onCreate() {
        // create(null) opens an in-memory database that exists only as long as this provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, artist_id INTEGER,"
                + " album TEXT, album_id INTEGER, _data TEXT, duration INTEGER)");
        return true;
    }

    /** A track at /music/<id>.mp3 by artist id 100 + id; playable unless duration is negative. */
    public String add(long id, String title, String artist, String album, long albumId, int duration) {
        String path = "/music/" + id + ".mp3";
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("title", title);
        row.put("artist", artist);
        // Artist ids are derived from the track id: track 2 gets 102.
        row.put("artist_id", 100 + id);
        row.put("album", album);
        row.put("album_id", albumId);
        row.put("_data", path);
        row.put("duration", duration);
        db.insert("audio", null, row);
        // Without media info the service cannot prepare this path, which the tests use to produce
        // STATE_ERROR.
        if (duration >= 0) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
        return path;
    }

    public void addAlbumArt(long albumId) throws IOException {
        try (FileOutputStream out = new FileOutputStream(artFile(String.valueOf(albumId)))) {
            // An 8x8 PNG, named by album id, read back through openFile.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private File artFile(String albumId) {
        return new File(getContext().getCacheDir(), "albumart-" + albumId + ".png");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The Uri is ignored: every query goes to the audio table with the caller's projection and
        // selection.
        return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The album id is the Uri's last path segment, as appended by ContentUris.withAppendedId.
        return ParcelFileDescriptor.open(artFile(uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
