/*
 * Drives MainActivity under Robolectric: tabs and the drawer, the screens its menu starts, the
 * banner ad, saving a place through EditPlaceActivity, the support flow that needs a connection
 * and a loaded rewarded ad, the dialog after a refused permission, developer panels under a faked
 * debugger, and the main fragment detached and attached again. Every step that posts work is
 * followed by a main-looper run: idle for work due now, idleFor to move the clock for delayed work
 * such as ad loading. start, select and showTab each run the looper after acting.
 */
package com.valvanix.gpsfinder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valvanix.gpsfinder.ui.place.EditPlaceActivityTest.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Debug;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.valvanix.gpsfinder.R;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvanix.android.lib.kore.uix.AboutV4Activity;
import com.valvanix.gpsfinder.ui.place.EditPlaceActivity;

import app.ui.field.FieldBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** The main screen: start, "support our work" and the developer panels. */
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
            // Replaces Debug.isDebuggerConnected with true, only in the test that names this
            // shadow in its Config.
            return true;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A further idle after setup, so work posted during creation has run.
        idle();
        return activity;
    }

    /**
     * performIdentifierAction runs the menu item as if it were tapped, without opening the drawer.
     */
    private static void select(Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.navView)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /**
     * Selecting the tab moves the view pager, and the looper run lets the page settle.
     */
    private static void showTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(position).select();
        idle();
    }

    @Test
    public void tabsShowTheirTitlesAndSwitchTheDrawerStartsSettingsHelpAndAboutAndTheBannerLoads() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        int[] titles = {R.string.tab_my_location, R.string.tab_search_location, R.string.tab_places};
        assertEquals(3, tabs.getTabCount());
        // Tab order is my location, search location, places.
        for (int i = 0; i < 3; i++) assertEquals(activity.getString(titles[i]), tabs.getTabAt(i).getText());
        assertNotNull(activity.findViewById(R.id.btnRefresh));
        showTab(activity, 1);
        // Each page view is checked only after its tab is shown.
        assertNotNull(activity.findViewById(R.id.txtLocation));
        showTab(activity, 2);
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertNotNull(activity.findViewById(R.id.recyclerView));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child; clicking every ImageButton
        // opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // No frames are drawn: after the slide's time, one computeScroll ends it as a frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.computeScroll();
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        int[] items = {R.id.nav_settings, R.id.nav_help, R.id.nav_about};
        Class<?>[] screens = {SettingsActivity.class, HelpActivity.class, AboutV4Activity.class};
        for (int i = 0; i < 3; i++) {
            select(activity, items[i]);
            // getNextStartedActivity takes the oldest started intent, so each item is matched with
            // the screen it started, in order.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        assertFalse(activity.isFinishing()); // the patcher check found nothing
        // No banner right after start; after 3 seconds of looper time it is found and aligned to
        // the bottom of its RelativeLayout parent.
        assertNull(activity.getBannerAdView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View banner = activity.findViewById(R.id.adView);
        assertEquals(banner, activity.getBannerAdView());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams())
                .getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void aPlaceSavedInTheEditorIsListedOnThePlacesTabTheEditorReturnsTo() throws InterruptedException {
        MainActivity activity = start();
        // The places tab is shown first so its RecyclerView exists and can be held while other
        // tabs are used.
        showTab(activity, 2);
        RecyclerView places = activity.findViewById(R.id.recyclerView);
        showTab(activity, 1);
        ((TextInputLayout) ((FieldBase<?, ?>) activity.findViewById(R.id.txtLocation)).getFieldWidget())
                .getEditText().setText("-33.8567844, 151.2152967");
        // With coordinates typed into the search field, the save action starts the editor for a
        // result.
        shadowOf(activity).clickMenuItem(R.id.action_save_place);
        idle();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        // The editor is built from the very intent the main screen started.
        EditPlaceActivity editor = Robolectric.buildActivity(EditPlaceActivity.class, edit.intent).setup().get();
        editor.binding.txtTitle.setValue("Opera House");
        editor.binding.fab.performClick();
        // Saving runs through posted work; the test waits, via idleUntil, for the saved toast
        // before leaving the editor.
        idleUntil(() -> activity.getString(R.string.saved).equals(ShadowToast.getTextOfLatestToast()));
        editor.onBackPressed();
        // The editor's result code is handed back by hand, with no data, as Android would deliver
        // it.
        shadowOf(activity).receiveResult(edit.intent, shadowOf(editor).getResultCode(), null);

        showTab(activity, 2);
        // The list fills through posted work until it holds the one place.
        idleUntil(() -> places.getAdapter().getItemCount() == 1);
        // RecyclerView makes no child views until it is measured and laid out; an exact 480 by 800
        // size gives room for the first row.
        places.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        places.layout(0, 0, 480, 800);
        assertEquals("Opera House", ((TextView) places.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void supportOurWorkNeedsAConnectionAndShowsTheRewardedAdOnceLoaded() {
        MainActivity activity = start();
        // The list keeps growing with later events; its last entry is the newest.
        List<Bundle> events = FirebaseAnalytics.getInstance(activity).eventParams;

        // With no connection, the item shows no toast but still logs the "support_us" event.
        select(activity, R.id.nav_support_our_work);
        assertNull(ShadowToast.getLatestToast());
        assertEquals("support_us", events.get(events.size() - 1).getString("item_name"));

        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Marks the active network as Wi-Fi with internet access.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        select(activity, R.id.nav_support_our_work);
        // Connected but no ad loaded yet, so the user is asked to try again.
        assertEquals(activity.getString(R.string.ad_loading_try_again), ShadowToast.getTextOfLatestToast());

        // 3 seconds of looper time let the rewarded ad load; the next selection then shows a
        // dialog and logs the event again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        select(activity, R.id.nav_support_our_work);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("support_us", events.get(events.size() - 1).getString("item_name"));
    }

    @Test
    public void aRefusedLocationPermissionShowsThePermissionDialog() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnRefresh).performClick();
        // Takes the permission request's intent, so the later getNextStartedActivity sees the
        // settings screen.
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // The denial is fed in with the request code the activity itself used.
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.info_location_permission_required),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button opens the app's details in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    @Config(shadows = DebuggerAttached.class, instrumentedPackages = "app.coords")
    public void withADebuggerAttachedTheDeveloperPanelsShow() {
        MainActivity activity = start();
        // Each tab's page has its own DEV_panel, checked after that tab is shown.
        for (int tab = 0; tab < 3; tab++) {
            showTab(activity, tab);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.DEV_panel).getVisibility());
        }
    }

    @Test
    public void aMainViewMadeAgainWhileAttachedDropsThePageChosenAsItWentAndReportsLaterOnes() {
        MainActivity activity = start();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment main = fm.findFragmentByTag("FragmentMain");
        List<Throwable> crashes = new ArrayList<>();
        // Catches anything reaching this thread's uncaught handler while the page change and
        // detach run; the list must stay empty.
        Thread.currentThread().setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        // A page change is requested, then the main fragment is detached before the looper runs,
        // so its view goes while the change is pending.
        try {
            ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
            fm.beginTransaction().detach(main).commitNow();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } finally {
            // Cleared in finally, so the handler never outlives this test.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
        // Attached again, the fragment makes its view anew.
        fm.beginTransaction().attach(main).commitNow();
        idle();

        // A page change after reattaching is reported: on tab 2 the save action is hidden and
        // search is shown.
        showTab(activity, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.action_save_place).isVisible());
        assertTrue(menu.findItem(R.id.action_search).isVisible());
    }
}
