package com.PelnoTra.mp3;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.PelnoTra.mp3.widgets.desktop.SmallWidget;
import com.PelnoTra.mp3.widgets.desktop.StandardWidget;
import com.PelnoTra.mp3.widgets.desktop.WhiteWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The app's start on Robolectric, its host here; not a test (surefire's default includes skip
 * this name). Run: mvn -q test -Dtest=Start. It does the host's part only: launches MainActivity,
 * runs the service that it started, places one of each widget on the home screen, lets the main
 * looper run, and prints what is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // setup() runs create, start, resume and visible, during which MainActivity starts
        // MusicService; Robolectric only records that start, so the next line runs it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The recorded intent is delivered with flags 0 and start id 1, as the system would on a
        // first start.
        Robolectric.buildService(MusicService.class, shadowOf(activity).getNextStartedService())
                .create().startCommand(0, 1);

        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(activity));
        int small = home.createWidget(SmallWidget.class, R.layout.widget_small);
        int standard = home.createWidget(StandardWidget.class, R.layout.widget_standard);
        int white = home.createWidget(WhiteWidget.class, R.layout.widget_white);
        // Widget updates and anything the ad libraries post run only once the main looper is
        // idled; without this the widgets would print only their layout defaults.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("MainActivity: " + texts(activity.getWindow().getDecorView()));
        System.out.println("Facebook interstitials shown: " + com.facebook.ads.InterstitialAd.shownCount
                + ", Google interstitials shown: " + com.google.android.gms.ads.InterstitialAd.shownCount);
        System.out.println("Small widget: " + texts(home.getViewFor(small)));
        System.out.println("Standard widget: " + texts(home.getViewFor(standard)));
        System.out.println("White widget: " + texts(home.getViewFor(white)));
    }

    /**
     * Walks the tree depth first: a TextView gives its text in brackets, a group gives its
     * children's texts in order, and any other leaf gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
