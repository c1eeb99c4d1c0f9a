package com.valvanix.gpsfinder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.valvanix.gpsfinder.R;

import app.gps.copy.LocationActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** J1, J9, J11: the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A debugger reported attached. Constants reads it once, when its class loads: instrumenting
     * app.coords gives the test a sandbox of its own, where the class loads afresh.
     */
    @Implements(Debug.class)
    public static class DebuggerAttached {
        @Implementation
        protected static boolean isDebuggerConnected() {
            return true;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LocationActivity start() {
        ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class);
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        LocationActivity activity = controller.setup().get();
        idle();
        return activity;
    }

    private static void showTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(position).select();
        idle();
    }

    @Test
    public void tabsShowTheirTitlesAndSwitchAndTheDrawerStartsSettingsHelpAndAbout() {
        LocationActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        int[] titles = {R.string.tab_my_location, R.string.tab_search_location, R.string.tab_places};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) assertEquals(activity.getString(titles[i]), tabs.getTabAt(i).getText());
        assertNotNull(activity.findViewById(R.id.btnRefresh));
        showTab(activity, 1);
        assertNotNull(activity.findViewById(R.id.txtLocation));
        showTab(activity, 2);
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertNotNull(activity.findViewById(R.id.recyclerView));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.computeScroll();
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = activity.findViewById(R.id.navView);
        int[] items = {R.id.nav_settings, R.id.nav_help, R.id.nav_about};
        String[] screens = {"com.valvanix.gpsfinder.ui.SettingsActivity", "com.valvanix.gpsfinder.ui.HelpActivity",
                "com.valvanix.android.lib.kore.uix.AboutV4Activity"};
        for (int i = 0; i < 3; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aRefusedLocationPermissionShowsThePermissionDialog() {
        LocationActivity activity = start();
        activity.findViewById(R.id.btnRefresh).performClick();
        shadowOf(activity).getNextStartedActivity();
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.info_location_permission_required),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    @Config(shadows = DebuggerAttached.class, instrumentedPackages = "app.coords")
    public void withADebuggerAttachedTheDeveloperPanelsShow() {
        LocationActivity activity = start();
        for (int tab = 0; tab < 3; tab++) {
            showTab(activity, tab);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.DEV_panel).getVisibility());
        }
    }
}
