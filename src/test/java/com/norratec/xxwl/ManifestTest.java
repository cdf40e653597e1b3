/*
 * Checks under Robolectric that the app's manifest and XML resources wire it up as the tests
 * expect. The launcher intent must start PandoraEntry with a translucent theme, and the app must
 * carry its label and icon. The widget receiver's provider metadata must name its initial layout
 * and preview, and the first shortcut's intent must resolve to PandoraEntry. The tests share the
 * application context and its package manager, and read XML metadata through to, which walks a
 * parser forward before attributes are read.
 */
package com.norratec.xxwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.widget.ImageView;

import io.dcloud.PandoraEntry;
import io.dcloud.PandoraEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    /**
     * getAttributeResourceValue finds android: attributes only under this namespace URI.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final Context context = RuntimeEnvironment.getApplication();
    private final PackageManager packages = context.getPackageManager();

    /** Moves the parser to the next element of that name. */
    private static void to(XmlResourceParser parser, String name) throws Exception {
        // The loop always advances at least once, so a parser still at the start of the document
        // is moved off it. It stops on a start or an end tag of that name, so callers rely on the
        // start tag coming first.
        do {
            parser.next();
        } while (!name.equals(parser.getName()));
    }

    @Test
    public void launcherStartsPandoraEntryUnderTheAppsNameIconAndThemes() throws Exception {
        Activity entry = Start.launch();
        assertEquals(PandoraEntry.class, entry.getClass());
        // The default false makes the assertion fail when the theme does not set the attribute at
        // all.
        assertTrue(entry.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        ApplicationInfo app = context.getApplicationInfo();
        assertEquals(R.string.app_name, app.labelRes);
        assertEquals(R.drawable.icon, app.icon);
        // This theme belongs to PandoraEntryActivity's manifest entry, not to the activity that
        // was launched.
        assertEquals(R.style.DCloudActivityTheme,
                packages.getActivityInfo(new ComponentName(context, PandoraEntryActivity.class), 0).theme);
    }

    @Test
    public void widgetShowsItsInitialLayout() throws Exception {
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
        // The first receiver answering the widget update broadcast in this package is taken, and
        // get(0) throws if there is none.
        ActivityInfo receiver = packages.queryBroadcastReceivers(update, PackageManager.GET_META_DATA).get(0).activityInfo;
        assertEquals(R.string.appwidget, receiver.labelRes);
        XmlResourceParser info = receiver.loadXmlMetaData(packages, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        to(info, "appwidget-provider");
        // A missing attribute yields 0, which no resource id equals, so the assertion below fails.
        int layout = info.getAttributeResourceValue(ANDROID, "initialLayout", 0);
        assertEquals(R.layout.new_app_widget, layout);
        assertEquals(R.drawable.appwidget_preview, info.getAttributeResourceValue(ANDROID, "previewImage", 0));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // The provider class named in the manifest is loaded and the layout read from the metadata
        // is inflated for a new widget id.
        int widget = widgets.createWidget(Class.forName(receiver.name).asSubclass(AppWidgetProvider.class), layout);
        assertTrue(widgets.getViewFor(widget).findViewById(R.id.imageView) instanceof ImageView);
    }

    @Test
    public void scanShortcutStartsPandoraEntry() throws Exception {
        ActivityInfo entry = packages.getActivityInfo(new ComponentName(context, PandoraEntry.class), PackageManager.GET_META_DATA);
        assertEquals(R.xml.shortcuts, entry.metaData.getInt("android.app.shortcuts"));
        XmlResourceParser shortcuts = context.getResources().getXml(R.xml.shortcuts);
        to(shortcuts, "shortcut");
        assertEquals(R.string.Scan, shortcuts.getAttributeResourceValue(ANDROID, "shortcutShortLabel", 0));
        assertEquals(R.drawable.scan, shortcuts.getAttributeResourceValue(ANDROID, "icon", 0));
        // The parser moves into the shortcut's intent child, and parseIntent builds the Intent
        // from that element's attributes.
        to(shortcuts, "intent");
        Intent intent = Intent.parseIntent(context.getResources(), shortcuts, Xml.asAttributeSet(shortcuts));
        // resolveActivity returns the activity the intent resolves to, and the assertion compares
        // its class name with PandoraEntry.
        assertEquals(PandoraEntry.class.getName(), packages.resolveActivity(intent, 0).activityInfo.name);
    }
}
