/*
 * Tests a base activity and its dialog, snackbar, back-press and debounced-click helpers under
 * Robolectric. Before each test the snackbar queue is emptied and a Koin container is started
 * holding one singleton: an AppSettings proxy whose getProperties answers an empty
 * CommonsProperties and whose other methods answer null. After each test Koin is stopped, so every
 * test gets a fresh container. DrawerActivity builds its drawer and coordinator in code and hands
 * both to the base class's fields. Posted work runs only when a test drives the main looper with
 * idle or idleFor.
 */
package com.valvanix.android.lib.kore.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.activity.BaseCoordinatorActivity;
import app.commons.CommonsProperties;
import app.dialog.MessageDialogFragment;
import com.valvanix.android.lib.kore.lifecycle.DebouncedClickKt;
import com.valvanix.gpsfinder.R;
import commons.AppSettings;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.instance.SingleInstanceFactory;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreenBaseTest {

    /** A drawer around a coordinator layout, as the app's main screen has. */
    public static class DrawerActivity extends BaseCoordinatorActivity {
        /**
         * Read by shouldConfirmExit; false unless a test sets it, as the back-press test does to
         * turn on the tap-again prompt.
         */
        boolean confirmExit;

        @Override public String getTAG() { return "DrawerActivity"; }
        @Override public void handleMenuItem(MenuItem item, int id) { }
        @Override public boolean shouldConfirmExit() { return confirmExit; }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Child 0 fills the drawer as its content; child 1 is a 300-pixel start-gravity panel,
            // which DrawerLayout treats as the drawer it opens and closes.
            DrawerLayout drawer = new DrawerLayout(this);
            CoordinatorLayout coordinator = new CoordinatorLayout(this);
            // The coordinator needs an id because only coordinatorViewId is handed to the base
            // class, and views are found by it.
            coordinator.setId(View.generateViewId());
            drawer.addView(coordinator, new DrawerLayout.LayoutParams(-1, -1));
            drawer.addView(new FrameLayout(this), new DrawerLayout.LayoutParams(300, -1, Gravity.START));
            setContentView(drawer);
            // The base class keeps the drawer and coordinator id in these fields; the tests read
            // both back.
            drawerLayout = drawer;
            coordinatorViewId = coordinator.getId();
        }
    }

    @Before
    public void startDi() throws ReflectiveOperationException {
        // Runs before any activity in this test can show a snackbar.
        com.google.android.material.snackbar.SnackbarQueue.forgetEarlierSnackbars();
        // The base activity reads the locale flag from the app settings; this one has none set.
        AppSettings settings = (AppSettings) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppSettings.class},
                (proxy, method, args) -> method.getName().equals("getProperties") ? new CommonsProperties() : null);
        // Koin starts with no declarations; the one settings binding is added by hand below.
        Koin koin = DefaultContextExtKt.startKoin(app -> Unit.INSTANCE).getKoin();
        // The definition sits in the root scope with no qualifier, answers the same proxy on every
        // call, is a singleton and lists no secondary types.
        BeanDefinition<AppSettings> definition = new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(),
                JvmClassMappingKt.getKotlinClass(AppSettings.class), null, (scope, params) -> settings,
                Kind.Singleton, Collections.emptyList());
        // The index key uses the same type, no qualifier and the root scope as the definition, so
        // an unqualified lookup of AppSettings finds this factory.
        koin.getInstanceRegistry().saveMapping(false, BeanDefinitionKt.indexKey(definition.getPrimaryType(), null,
                ScopeRegistry.Companion.getRootScopeQualifier()), new SingleInstanceFactory<>(definition), false);
    }

    @After
    public void stopDi() {
        // startKoin fails on a global context that is already started, so each test must stop the
        // one it started.
        DefaultContextExtKt.stopKoin();
    }

    private static void idle() {
        // Runs every task on the main looper that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets every dialog factory method be called the same way with a result receiver.
     */
    private interface DialogOpener {
        void show(ResultReceiver receiver);
    }

    @Test
    public void eachDialogTypeShowsItsTextAndReportsTheButton() {
        // The activity is built and resumed only to lend its fragment manager.
        FragmentManager fm = Robolectric.buildActivity(TestActivity.class).setup().get().getSupportFragmentManager();
        MessageDialogFragment.MessageDialogBuilder factory = MessageDialogFragment.FACTORY;
        String[] texts = {"Plain", "Yes or no", "Alert", "With more"};
        // Parallel arrays: entry i gives the text, the button to press and the opener of dialog
        // type i; for example i = 1 opens createDialog with type 2 and "Yes or no", then presses
        // the negative button.
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE,
                DialogInterface.BUTTON_NEUTRAL};
        DialogOpener[] openers = {
                r -> factory.showMessageWithCallback(fm, texts[0], r),
                r -> factory.createDialog(fm, 2, null, texts[1], r, -1, null, false, null, null),
                r -> factory.showCallbackDialog(fm, texts[2], r),
                r -> factory.showMessageDialog(fm, null, texts[3], r, "More"),
        };
        for (int i = 0; i < texts.length; i++) {
            // A fresh list per dialog, so each check sees only the result of that dialog.
            List<Integer> pressed = new ArrayList<>();
            // With a null handler, ResultReceiver delivers onReceiveResult on the sending thread,
            // so the result is in the list as soon as the button's work has run.
            openers[i].show(new ResultReceiver(null) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    pressed.add(resultCode);
                }
            });
            // The dialog is shown through a fragment transaction, so it exists only after the
            // looper runs.
            idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(texts[i], ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(buttons[i]).performClick();
            idle();
            // Expects exactly one result, the code of the pressed button; the text names the
            // failing dialog in the assertion message.
            assertEquals(texts[i], Collections.singletonList(buttons[i]), pressed);
        }
    }

    @Test
    public void snackbarWithActionShowsOnTheCoordinatorLayout() {
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // A one-element array so the lambda can count clicks.
        int[] clicks = {0};
        // true means the activity accepted the snackbar for display.
        assertTrue(activity.showSnackbar("Place saved", "Undo", v -> clicks[0]++));
        idle();
        // The snackbar's text and action are looked up under the coordinator, which proves the
        // snackbar was placed there.
        ViewGroup coordinator = activity.findViewById(activity.coordinatorViewId);
        assertEquals("Place saved", ((TextView) coordinator.findViewById(R.id.snackbar_text)).getText().toString());
        TextView action = coordinator.findViewById(R.id.snackbar_action);
        assertEquals("Undo", action.getText().toString());
        // The click reaches the listener directly; no looper run is needed.
        action.performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void backClosesTheDrawerFirstThenAsksToTapAgain() {
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        activity.confirmExit = true;
        // Opened without animation, so it is open at once.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // With the drawer open, the first back press only closes it: no toast is shown, as checked
        // below.
        activity.onBackPressed();
        // No frames are drawn here: after the slide's time, one computeScroll ends it as a frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawerLayout.computeScroll();
        idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getTextOfLatestToast());

        // The drawer is now closed, so this press shows the tap-again toast and does not finish
        // the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.tap_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // No clock time has passed since the prompt, and this press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void debouncedClickRunsItsActionOnce() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, before the listener is tied to it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        View button = new View(activity);
        int[] runs = {0};
        DebouncedClickKt.setDebouncedClickListener(fragment, button, () -> {
            runs[0]++;
            return Unit.INSTANCE;
        });
        // Three clicks in a row before the looper runs.
        button.performClick();
        button.performClick();
        button.performClick();
        // No click runs the action straight away.
        assertEquals(0, runs[0]);
        // After 300 ms of looper time the three clicks have produced a single run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, runs[0]);
    }
}
