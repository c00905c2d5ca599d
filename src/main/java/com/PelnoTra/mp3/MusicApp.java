package com.PelnoTra.mp3;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Runs before any activity or service is created, so the loader is ready for all of them.
 */
public class MusicApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The widgets load album art synchronously through the image loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
