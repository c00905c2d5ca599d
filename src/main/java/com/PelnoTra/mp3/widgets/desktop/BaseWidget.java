/*
 * Keeps the app's home-screen widgets up to date by building a fresh RemoteViews from the
 * subclass's layout, letting the subclass bind it, and applying it to every placed instance.
 * Refreshes come from two sources: app broadcasts carrying playback extras, and the system's
 * periodic update, which carries none.
 */
package com.PelnoTra.mp3.widgets.desktop;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.PelnoTra.mp3.MusicService;

/**
 * Base for the desktop widgets
 */
public abstract class BaseWidget extends AppWidgetProvider {

    /**
     * Layout resource that is inflated anew on every refresh.
     */
    abstract int getLayoutId();

    /**
     * Fills the views; extras is null on system-triggered refreshes, so click handlers are bound
     * regardless and track data is set only when extras exist.
     */
    abstract void bindViews(Context context, RemoteViews views, ComponentName serviceName, Bundle extras);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any action with the app's package prefix counts as a playback broadcast; every other
        // action, including the standard widget update, goes to AppWidgetProvider, which routes it
        // to onUpdate.
        if (action != null && action.startsWith("com.PelnoTra.mp3.")) { // broadcast from the app
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Uses the runtime subclass name, so each receiver refreshes only its own widget kind.
            int[] widgetsIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName()));
            updateWidgets(context, appWidgetManager, widgetsIds, intent.getExtras());
        } else { // broadcast from AppWidgetManager
            super.onReceive(context, intent);
        }
    }

    /**
     * AppWidgetManager receiver implementation
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds, null);
    }

    private void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Bundle extras) {
        ComponentName serviceName = new ComponentName(context, MusicService.class);
        // Because the whole widget is replaced by this new tree, anything bindViews skips falls
        // back to the layout defaults.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());

        try {
            bindViews(context, remoteViews, serviceName, extras);
            appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
