/*
 * Binds the full-size widget and serves as the base for the white variant, which only swaps the
 * layout. Previous, next and play/pause buttons post actions to MusicService, and a tap on the
 * cover opens the app. When extras arrive, it shows the title, a combined artist and album
 * subtitle, the play state and the album art.
 */
package com.PelnoTra.mp3.widgets.desktop;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.PelnoTra.mp3.MusicService;
import com.PelnoTra.mp3.R;
import com.PelnoTra.mp3.utils.AlbumArtUris;
import com.PelnoTra.mp3.utils.LaunchIntents;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Widget with previous, next and play/pause controls; base for the white widget
 */
public class StandardWidget extends BaseWidget {

    @Override
    int getLayoutId() {
        return R.layout.widget_standard;
    }

    @Override
    void bindViews(Context context, RemoteViews views, ComponentName serviceName, Bundle extras) {
        PendingIntent pendingIntent;

        pendingIntent = PendingIntent.getService(
                context,
                1,
                new Intent(context, MusicService.class).setAction("com.PelnoTra.mp3.next").setComponent(serviceName),
                0
        );
        views.setOnClickPendingIntent(R.id.image_next, pendingIntent);

        // Request code 2 is used only for the previous action, beside 1 for next and 3 for
        // play/pause.
        pendingIntent = PendingIntent.getService(
                context,
                2,
                new Intent(context, MusicService.class).setAction("com.PelnoTra.mp3.previous").setComponent(serviceName),
                0
        );
        views.setOnClickPendingIntent(R.id.image_prev, pendingIntent);

        pendingIntent = PendingIntent.getService(
                context,
                3,
                new Intent(context, MusicService.class).setAction("com.PelnoTra.mp3.togglepause").setComponent(serviceName),
                0
        );
        views.setOnClickPendingIntent(R.id.image_playpause, pendingIntent);

        if (extras != null) {
            String str;

            if ((str = extras.getString("track")) != null)
                views.setTextViewText(R.id.textView_title, str);

            // The album is shown only alongside an artist. For example, artist "A" with album "B"
            // gives "A - B", while an empty album gives just "A".
            if ((str = extras.getString("artist")) != null) {
                String album = extras.getString("album");
                views.setTextViewText(R.id.textView_subtitle, !TextUtils.isEmpty(album) ? (str + " - " + album) : str);
            }

            // A missing playing extra means false, which selects the play icon.
            views.setImageViewResource(R.id.image_playpause,
                    extras.getBoolean("playing") ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_white_36dp
            );

            // An absent albumid reads as 0, not -1, so a cover lookup still runs for it.
            long albumId = extras.getLong("albumid");

            if (albumId != -1) {

                // loadImageSync blocks until the art is decoded or fails; a null result shows the
                // app icon instead.
                Bitmap albumArt = ImageLoader.getInstance().loadImageSync(AlbumArtUris.getAlbumArtUri(albumId).toString());
                if (albumArt != null) {
                    views.setImageViewBitmap(R.id.imageView_cover, albumArt);
                } else {
                    views.setImageViewResource(R.id.imageView_cover, R.drawable.appicon);
                }
            }
        }

        pendingIntent = PendingIntent.getActivity(context, 0, LaunchIntents.getLaunchIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
        // Here the cover, not the title as in SmallWidget, opens the app.
        views.setOnClickPendingIntent(R.id.imageView_cover, pendingIntent);
    }
}
