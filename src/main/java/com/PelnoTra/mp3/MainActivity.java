/*
 * Builds the main screen: inflates the layout, hands its banner container and this activity to the
 * ad helpers, starts MusicService, and asks for external-storage read access when it is not yet
 * granted.
 */
package com.PelnoTra.mp3;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.ads.AdManager;
import com.ads.BannerAdHelper;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BannerAdHelper.loadNativeBanner(this, (RelativeLayout) findViewById(R.id.banner_container));
        AdManager.getInstance().loadFbInterstitial(this);

        // The service is started here, not only bound, so it keeps running after clients unbind.
        // Its onStartCommand sees no action and only returns START_STICKY.
        startService(new Intent(this, MusicService.class));

        // The request is made only when access is missing. Request code 0 is never read back in
        // this class.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
    }
}
