package com.PelnoTra.mp3.utils;

import android.content.ContentUris;
import android.net.Uri;

public class AlbumArtUris {

    private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    /** The media library's album-art Uri for that album. */
    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(ALBUM_ART, albumId);
    }
}
