/*
 * Binds the compact widget. The next and play/pause buttons send actions to MusicService and a tap
 * on the title opens the app. When a playback broadcast supplies extras, it also shows the track,
 * artist, play state and album art. Every click intent is rebuilt on each call because BaseWidget
 * starts from a blank RemoteViews.
 */
package com.PelnoTra.mp3.widgets.desktop;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.PelnoTra.mp3.MusicService;
import com.PelnoTra.mp3.R;
import com.PelnoTra.mp3.utils.AlbumArtUris;
import com.PelnoTra.mp3.utils.LaunchIntents;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Small widget with next and play/pause controls
 */
public class SmallWidget extends BaseWidget {

    @Override
    int getLayoutId() {
        return R.layout.widget_small;
    }

    @Override
    void bindViews(Context context, RemoteViews views, ComponentName serviceName, Bundle extras) {
        PendingIntent pendingIntent;

        // Request codes 1 for next and 3 for play/pause match those StandardWidget uses for the
        // same actions.
        pendingIntent = PendingIntent.getService(
                context,
                1,
                new Intent(context, MusicService.class).setAction("com.PelnoTra.mp3.next").setComponent(serviceName),
                0
        );
        views.setOnClickPendingIntent(R.id.image_next, pendingIntent);

        pendingIntent = PendingIntent.getService(
                context,
                3,
                new Intent(context, MusicService.class).setAction("com.PelnoTra.mp3.togglepause").setComponent(serviceName),
                0
        );
        views.setOnClickPendingIntent(R.id.image_playpause, pendingIntent);

        if (extras != null) {
            String str;

            // A missing title or artist leaves that text at the layout default rather than
            // clearing it.
            if ((str = extras.getString("track")) != null)
                views.setTextViewText(R.id.textView_title, str);

            if ((str = extras.getString("artist")) != null)
                views.setTextViewText(R.id.textView_subtitle, str);

            // An absent playing extra reads as false, so the play icon is shown.
            views.setImageViewResource(R.id.image_playpause,
                    extras.getBoolean("playing") ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_white_36dp
            );

            // getLong yields 0 when albumid is absent, so only an explicit -1 skips the cover and
            // leaves the layout image.
            long albumId = extras.getLong("albumid");

            if (albumId != -1) {

                // Art is loaded synchronously by the image loader; a null result falls
                // back to the app icon.
                Bitmap albumArt = ImageLoader.getInstance().loadImageSync(AlbumArtUris.getAlbumArtUri(albumId).toString());
                if (albumArt != null) {
                    views.setImageViewBitmap(R.id.imageView_cover, albumArt);
                } else {
                    views.setImageViewResource(R.id.imageView_cover, R.drawable.appicon);
                }
            }
        }

        // Request code 0 with FLAG_UPDATE_CURRENT keeps one launch PendingIntent and refreshes its
        // extras each time.
        pendingIntent = PendingIntent.getActivity(context, 0, LaunchIntents.getLaunchIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.textView_title, pendingIntent);
    }
}
