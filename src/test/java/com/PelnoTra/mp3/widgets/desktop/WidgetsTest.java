/*
 * Drives the three home-screen widgets through Robolectric's shadow widget host and a MusicService
 * controller, as the framework and the host would. setUp installs a two-track library and creates
 * the service without starting it. The read helpers idle the main looper first, and click hands
 * the service intent a control sends to that controller, so each assertion sees the widgets after
 * the service has pushed its update.
 */
package com.PelnoTra.mp3.widgets.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.PelnoTra.mp3.MainActivity;
import com.PelnoTra.mp3.MediaLibrary;
import com.PelnoTra.mp3.MusicService;
import com.PelnoTra.mp3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The widgets on the home screen, as the framework and MusicService drive them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Each test gets a fresh application, shadow host and service controller from setUp.
     */
    private Application app;
    private ShadowAppWidgetManager home;
    private ServiceController<MusicService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The first track's fifth argument, 10, matches addAlbumArt(10), so only it has a cover;
        // the second has an empty album and no art, which the cover and subtitle checks below rely
        // on.
        MediaLibrary library = MediaLibrary.install();
        library.add(1, "One", "Artist A", "Album X", 10, 1000);
        library.add(2, "Two", "Artist B", "", 20, 2000);
        library.addAlbumArt(10);
        home = shadowOf(AppWidgetManager.getInstance(app));
        // Only created, not started: intents from clicks are delivered later through startCommand.
        service = Robolectric.buildService(MusicService.class).create();
    }

    private String text(int widgetId, int viewId) {
        // Runs pending main-looper work first, so a posted widget update is applied before the
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) home.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private int drawableRes(int widgetId, int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        // Drawables are compared by the resource id they were created from, not by content.
        return shadowOf(((ImageView) home.getViewFor(widgetId).findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks a control and runs the intent that it sends in MusicService, as the host would. */
    private void click(int widgetId, int viewId) {
        home.getViewFor(widgetId).findViewById(viewId).performClick();
        // Robolectric records the started service instead of running it, so the intent is taken
        // from the application's queue.
        Intent intent = shadowOf(app).getNextStartedService();
        assertTrue(intent.getAction().startsWith(app.getPackageName() + "."));
        service.withIntent(intent).startCommand(0, 1);
    }

    private void assertOpensApp(int widgetId, int viewId) {
        home.getViewFor(widgetId).findViewById(viewId).performClick();
        // Title and cover clicks start MainActivity rather than sending an intent to the service.
        assertEquals(new ComponentName(app, MainActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void frameworkUpdateBindsClickTargetsAndKeepsLayoutText() {
        int small = home.createWidget(SmallWidget.class, R.layout.widget_small);
        // With nothing playing, the framework's first update keeps the layout's own texts.
        assertEquals(app.getString(R.string.app_name), text(small, R.id.textView_title));
        assertEquals(app.getString(R.string.nothing_playing), text(small, R.id.textView_subtitle));
        View view = home.getViewFor(small);
        for (int target : new int[]{R.id.image_next, R.id.image_playpause, R.id.textView_title}) {
            assertTrue(view.findViewById(target).hasOnClickListeners());
        }
    }

    @Test
    public void eachWidgetShowsTrackStateAndCover() {
        int small = home.createWidget(SmallWidget.class, R.layout.widget_small);
        int standard = home.createWidget(StandardWidget.class, R.layout.widget_standard);
        int white = home.createWidget(WhiteWidget.class, R.layout.widget_white);

        service.get().openQueue(new long[]{1}, 0, -1, 0);
        // The small widget shows only the artist, while the other two join artist and album with "
        // - ".
        assertEquals("Artist A", text(small, R.id.textView_subtitle));
        for (int widget : new int[]{small, standard, white}) {
            assertEquals("One", text(widget, R.id.textView_title));
            assertEquals(R.drawable.ic_pause_white_36dp, drawableRes(widget, R.id.image_playpause));
            assertNotEquals(R.drawable.appicon, drawableRes(widget, R.id.imageView_cover));
        }
        assertEquals("Artist A - Album X", text(standard, R.id.textView_subtitle));
        assertEquals("Artist A - Album X", text(white, R.id.textView_subtitle));

        // Track 2 has no album and no art, so every widget shows the artist alone and falls back
        // to the app icon.
        service.get().openQueue(new long[]{2}, 0, -1, 0);
        service.get().pause();
        for (int widget : new int[]{small, standard, white}) {
            assertEquals("Two", text(widget, R.id.textView_title));
            assertEquals("Artist B", text(widget, R.id.textView_subtitle));
            assertEquals(R.drawable.ic_play_white_36dp, drawableRes(widget, R.id.image_playpause));
            assertEquals(R.drawable.appicon, drawableRes(widget, R.id.imageView_cover));
        }
    }

    @Test
    public void controlsReachMusicServiceAndTitleOrCoverOpensTheApp() {
        // The queue holds two tracks and starts at position 0 before any widget exists.
        service.get().openQueue(new long[]{1, 2}, 0, -1, 0);
        int standard = home.createWidget(StandardWidget.class, R.layout.widget_standard);
        int small = home.createWidget(SmallWidget.class, R.layout.widget_small);

        // Next moves from 0 to 1 and prev back to 0; both widget kinds reach the same service.
        click(standard, R.id.image_next);
        assertEquals(1, service.get().getQueuePosition());
        assertEquals("Two", text(standard, R.id.textView_title));
        click(standard, R.id.image_prev);
        assertEquals(0, service.get().getQueuePosition());
        click(small, R.id.image_next);
        assertEquals(1, service.get().getQueuePosition());
        // Play/pause toggles: the small widget's click pauses, and the standard widget's click
        // resumes.
        click(small, R.id.image_playpause);
        assertEquals(R.drawable.ic_play_white_36dp, drawableRes(small, R.id.image_playpause));
        click(standard, R.id.image_playpause);
        assertTrue(service.get().isPlaying());

        assertOpensApp(standard, R.id.imageView_cover);
        assertOpensApp(small, R.id.textView_title);
    }
}
