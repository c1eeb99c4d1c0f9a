/*
 * Base activity that gathers behaviour shared by the app's screens. It handles locale through the
 * injected settings and locale manager, swaps fragments into one container, and offers toast and
 * dialog helpers for messages and errors. A back press either closes the drawer or asks for a
 * second tap, and permission results are routed to requests kept by request code. The fields
 * resumed, drawerLayout, actionBar and fragmentContainerId are plain fields that several helpers
 * read, so each takes effect only once it is set.
 */
package app.location2;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.SparseArray;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import analytics.AnalyticsTracker;

import app.coords.ActionType;
import app.device.LocaleManager;
import app.dialog.MessageDialogFragment;

import org.koin.java.KoinJavaComponent;

import callbacks.DialogCallback;

import com.valvanix.android.lib.kore.logging.LifecycleLogger;
import com.valvanix.gpsfinder.R;

import androidx.appcompat.app.AppCompatActivity;

import logging.Logger;

import logging.LogLevel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import screen.PermissionRequest;
import screen.Screen;
import screen.TitledFragment;

import commons.AppSettings;

import tagging.FieldTagged;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractV4Activity extends AppCompatActivity implements Screen, FieldTagged {
    /**
     * When set, replaceFragment writes fragment titles here instead of to the activity title.
     */
    public androidx.appcompat.app.ActionBar actionBar;
    /**
     * Checked on back press; while it is null the drawer step is skipped.
     */
    public DrawerLayout drawerLayout;
    /**
     * Id of the view that replaceFragment swaps fragments into; it must be positive before that
     * call, or the call throws.
     */
    public int fragmentContainerId;
    /**
     * Koin lazy lookup, resolved on the first getValue through getLocaleManager.
     */
    public final kotlin.Lazy localeManagerLazy;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first confirming press shows the hint.
     */
    public long lastBackPressTime;
    /**
     * Pending permission requests keyed by request code; onRequestPermissionsResult answers the
     * callback of the matching entry and then removes it.
     */
    public final SparseArray<PermissionRequest> pendingPermissionRequests;
    /**
     * Koin lazy lookup of the settings; its first use is in attachBaseContext, before onCreate, so
     * it must be resolvable that early.
     */
    public final kotlin.Lazy preferencesLazy;
    /**
     * Set in onResumeFragments and cleared in onPause; isActive reads it.
     */
    public boolean resumed;
    public static final int ZERO = 0;
    public Toolbar toolbar;

    public AbstractV4Activity() {
        new Handler(Looper.getMainLooper());
        this.preferencesLazy = KoinJavaComponent.inject(AppSettings.class);
        this.localeManagerLazy = KoinJavaComponent.inject(LocaleManager.class);
        this.pendingPermissionRequests = new SparseArray<>(4);
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Set only after super.onResumeFragments returns.
        this.resumed = true;
    }

    public final LocaleManager getLocaleManager() {
        return (LocaleManager) localeManagerLazy.getValue();
    }

    public boolean isLifecycleLoggingEnabled() {
        return false;
    }

    @Override
    public void onNightModeChanged(int i) {
        // Re-applies the locale only when the config flag is set.
        if (Intrinsics.areEqual(((AppSettings) preferencesLazy.getValue()).getProperties().getBoolean("is_using_locale_manager"), Boolean.TRUE)) {
            getLocaleManager().updateContext(this);
        }
    }

    /**
     * Logs the error, then shows str and the throwable's message on two lines in a dialog. If
     * showing the dialog throws, it prints the cause and falls back to a long toast. For example,
     * str "Load failed" with message "timeout" gives "Load failed\ntimeout", and a null message
     * appears as the text "null".
     */
    public void showError(Throwable th, String str) {
        Application application = getApplication();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        String TAG = getTAG();
        Logger.log(LogLevel.ERROR, TAG, str, th);
        String message = str + '\n' + th.getMessage();
        try {
            MessageDialogFragment.FACTORY.showMessage(supportFragmentManager, message);
        } catch (Exception e) {
            System.out.println(Intrinsics.stringPlus("Error during showing info: ", e.getMessage()));
            Toast.makeText(application, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        if (Intrinsics.areEqual(((AppSettings) preferencesLazy.getValue()).getProperties().getBoolean("is_using_locale_manager"), Boolean.TRUE)) {
            super.attachBaseContext(getLocaleManager().updateContext(newBase));
            Locale locale = getLocaleManager().getLocale();
            Configuration config = new Configuration();
            config.setLocale(locale);
            // applyOverrideConfiguration works only before the activity's resources are first
            // used, which is why it runs here during attach.
            applyOverrideConfiguration(config);
            return;
        }
        super.attachBaseContext(newBase);
    }

    /**
     * Shows a fragment in fragmentContainerId under tag. A fragment already registered under that
     * tag is reused, and the argument is then dropped. commit is asynchronous, so the fragment is
     * not yet attached when this returns. If the shown fragment is a TitledFragment, its title
     * goes to the action bar when one is set, and otherwise to the activity title.
     */
    public final void replaceFragment(Fragment fragment, String tag) {
        if (this.fragmentContainerId <= 0) {
            throw new IllegalStateException("FragmentContainerId wasn't set!");
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existingFragment = fragmentManager.findFragmentByTag(tag);
        Fragment fragmentToUse = existingFragment != null ? existingFragment : fragment;
        fragmentManager.beginTransaction().replace(fragmentContainerId, fragmentToUse, tag).commit();
        if (fragmentToUse instanceof TitledFragment) {
            String title = ((TitledFragment) fragmentToUse).getTitle(this);
            androidx.appcompat.app.ActionBar actionBar = this.actionBar;
            if (actionBar != null) {
                CharSequence charSequence = title;
                actionBar.setTitle(charSequence);
            } else {
                CharSequence charSequence2 = title;
                super.setTitle(charSequence2);
            }
        }
    }

    /**
     * Shows a callback dialog whose text is the string resource resId, passing null as the third
     * argument, and returns the dialog's callback.
     */
    public DialogCallback createInfoDialog(int resId) {
        String string = getString(resId);
        MessageDialogFragment.MessageDialogBuilder messageDialogBuilder = MessageDialogFragment.FACTORY;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        String str = string;
        return messageDialogBuilder.showCallbackDialog(supportFragmentManager, str, null);
    }

    /**
     * Resolves the resource on the calling thread, then shows it through the same runnable as the
     * String overload.
     */
    public void showToast(int id) {
        String string = getString(id);
        // runOnUiThread runs the toast at once on the main thread, or posts it when called from
        // any other thread.
        runOnUiThread(new ToastRunnable(this, string));
    }

    public void showToast(String message) {
        runOnUiThread(new ToastRunnable(this, message));
    }

    /**
     * Shows the text of id as a long toast.
     */
    public void showMessage(int id) {
        showToast(id);
    }

    /**
     * Takes the same path as showMessage, which toasts at once when called on the main thread.
     */
    public void showMessageNow(int id) {
        showMessage(id);
    }

    /**
     * Posts the message to the main thread, for callers off it or while the screen is not in front.
     */
    public void showMessageLater(final int id) {
        new Handler(Looper.getMainLooper()).post(() -> showMessage(id));
    }

    /**
     * Tracks a user action under its name as an ACTION event.
     */
    public void trackEvent(String name) {
        // The tracker is looked up from Koin on every call rather than held in a field.
        AnalyticsTracker tracker = KoinJavaComponent.get(AnalyticsTracker.class);
        // The name is sent as the single "item_name" parameter.
        tracker.trackEvent(ActionType.ACTION, new Pair<>("item_name", name));
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isActive() {
        return resumed;
    }

    /**
     * True in STARTED or RESUMED, unlike isActive, which depends on the resumed flag.
     */
    public boolean isStarted() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    @Override
    public boolean getHasMenu() {
        return false;
    }

    @Override
    public boolean getShouldLog() {
        // Subclasses turn lifecycle logging on by overriding isLifecycleLoggingEnabled; onCreate
        // reads the same method.
        return isLifecycleLoggingEnabled();
    }

    /**
     * This base has no place for a snackbar; BaseCoordinatorActivity has one.
     */
    @Override
    public boolean showSnackbar(int messageId) {
        return false;
    }

    /**
     * Runs the action at once only when isStarted holds; otherwise the action is dropped, not
     * queued, and a debug line is logged.
     */
    public void whenStarted(Function0<Unit> function0) {
        if (isStarted()) {
            function0.invoke();
        } else {
            Logger.debug("AbstractV4Activity", Intrinsics.stringPlus("whenStarted, notSafe, this: ", this));
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout != null && drawerLayout.isDrawerOpen(8388611)) {
            DrawerLayout drawerLayout2 = this.drawerLayout;
            if (drawerLayout2 != null) {
                drawerLayout2.closeDrawer(8388611);
            }
            return;
        }
        if (!shouldConfirmExit()) {
            super.onBackPressed();
            return;
        }
        // Example: a hint at t=10000 sets lastBackPressTime to 10000. A press at 11500 passes,
        // since 12000 > 11500, and goes back. A press at 12500 shows the hint again and moves the
        // time to 12500.
        if (this.lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        }
        String string = getString(R.string.tap_again_to_exit);
        String str = string;
        runOnUiThread(new ToastRunnable(this, str));
        // Stored only when the hint is shown, so the window counts from the latest hint.
        this.lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ActivityInfo applicationInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            if (applicationInfo.labelRes != 0) {
                setTitle(applicationInfo.labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            String message = Intrinsics.stringPlus("Error while resetting label: ", e.getMessage());
            Logger.log(LogLevel.WARN, "AbstractV4Activity", message, e);
        }
        if (isLifecycleLoggingEnabled()) {
            new LifecycleLogger(this);
        }
    }

    @Override
    public void onPause() {
        // Cleared before super, so isActive reads false from the start of the pause.
        this.resumed = false;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.pendingPermissionRequests.size() != 0 && this.pendingPermissionRequests.get(requestCode) != null) {
            PermissionRequest permReq = this.pendingPermissionRequests.get(requestCode);
            if (permReq != null) {
                boolean granted = false;
                if (!(grantResults.length == 0)) {
                    if (permReq.permissions.length > 1) {
                        // Several permissions: granted unless any of them was denied
                        granted = true;
                        int length = grantResults.length;
                        for (int i = 0; i < length; i++) {
                            // Example: [0, -1] stops at index 1 and reports false, while [0, 0]
                            // keeps true.
                            if (grantResults[i] == -1) {
                                granted = false;
                                break;
                            }
                        }
                    } else {
                        granted = grantResults[0] == 0;
                    }
                } else {
                    Logger.warn(getTAG(), "Empty 'grantResults' in onRequestPermissionsResult");
                }
                if (granted) {
                    this.pendingPermissionRequests.get(requestCode).callback.onResult(true);
                } else {
                    this.pendingPermissionRequests.get(requestCode).callback.onResult(false);
                    String str = "Access to permission(s): ";
                    String joined;
                    if (permissions.length == 0) {
                        joined = "";
                    } else {
                        // Builds text such as "[a,b]", with commas only between items and "null"
                        // for null entries; an empty array gives an empty string.
                        StringBuilder builder = new StringBuilder("[");
                        for (int i = 0; i < permissions.length; i++) {
                            builder.append(permissions[i] != null ? permissions[i].toString() : "null");
                            if (i != permissions.length - 1) {
                                builder.append(',');
                            }
                        }
                        joined = builder.append(']').toString();
                    }
                    Logger.info(getTAG(), str + joined + " DENIED");
                }
            } else {
                Logger.warn(getTAG(), Intrinsics.stringPlus("Couldn't find PermissionRequest for code: ", requestCode));
            }
            // Removed after either outcome, so a second result for the same code falls through to
            // super.
            this.pendingPermissionRequests.remove(requestCode);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A null message becomes "", so showError's text repeats the message: "timeout" gives
     * "timeout\ntimeout", and a null message gives a newline followed by "null".
     */
    public void showErrorMessage(Throwable throwable) {
        String str = throwable.getMessage();
        if (str == null) {
            str = "";
        }
        showError(throwable, str);
    }

    /**
     * The default false keeps a single back press; subclasses return true to require the double
     * tap in onBackPressed.
     */
    public boolean shouldConfirmExit() {
        return false;
    }

    /**
     * Shows str as a plain message dialog and returns its callback.
     */
    public DialogCallback createDialog(String str) {
        MessageDialogFragment.MessageDialogBuilder messageDialogBuilder = MessageDialogFragment.FACTORY;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        return messageDialogBuilder.showMessage(supportFragmentManager, str);
    }

    /**
     * Like createDialog, but the dialog is given resultReceiver to report back through.
     */
    public DialogCallback createDialogWithCallback(String str, ResultReceiver resultReceiver) {
        MessageDialogFragment.MessageDialogBuilder messageDialogBuilder = MessageDialogFragment.FACTORY;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        return messageDialogBuilder.showMessageWithCallback(supportFragmentManager, str, resultReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up item is treated as a back press, so drawer closing and exit
        // confirmation apply to it as well.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
