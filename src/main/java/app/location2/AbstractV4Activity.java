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
import androidx.fragment.app.c0_2;
import androidx.fragment.app.p;

import app.device.LocaleManager;
import app.dialog.MessageDialogFragment;

import b4.hk;

import callback.DialogCallback;

import com.valvanix.android.lib.kore.logging.LifecycleLogger;
import com.valvanix.gpsfinder.R;

import e.g_2;

import logging.Logger;

import logging.LogLevel;

import p8.j_2;

import screen.PermissionRequest;
import screen.Screen;
import screen.TitledFragment;

import commons.AppSettings;

import tagging.FieldTagged;

import java.util.Locale;

import z8.h_2;

public abstract class AbstractV4Activity extends g_2 implements Screen, FieldTagged {
    public e.a_2 actionBar;
    public DrawerLayout drawerLayout;
    public int fragmentContainerId;
    public final p8.c_2 localeManagerLazy;
    public long lastBackPressTime;
    /**
     * Keyed by request code. An entry is removed as soon as its result is handled.
     */
    public final SparseArray<PermissionRequest> pendingPermissionRequests;
    public final p8.c_2 preferencesLazy;
    public boolean resumed;
    public static final int ZERO = 0;
    public Toolbar toolbar;

    public AbstractV4Activity() {
        new Handler(Looper.getMainLooper());
        this.preferencesLazy = u5.a_2.a(1, new y8.a_2() {
            @Override
            public final Object b() {
                return hk.f(AbstractV4Activity.this).b(z8.p.a(AppSettings.class), null, null);
            }
        });
        this.localeManagerLazy = u5.a_2.a(1, new y8.a_2() {
            @Override
            public final Object b() {
                return hk.f(AbstractV4Activity.this).b(z8.p.a(LocaleManager.class), null, null);
            }
        });
        this.pendingPermissionRequests = new SparseArray<>(4);
    }

    @Override
    public void Q() {
        super.Q();
        this.resumed = true;
    }

    public final LocaleManager getLocaleManager() {
        return (LocaleManager) localeManagerLazy.getValue();
    }

    public boolean isLifecycleLoggingEnabled() {
        return false;
    }

    @Override
    public void V(int i) {
        // Re-applies the locale only when the preference flag is set.
        if (h_2.a(((AppSettings) preferencesLazy.getValue()).getPreferences().getBoolean("is_using_locale_manager"), Boolean.TRUE)) {
            getLocaleManager().updateContext(this);
        }
    }

    public void showError(Throwable th, String str) {
        Application application = getApplication();
        c0_2 supportFragmentManager = O();
        String TAG = getTAG();
        Logger.log(LogLevel.ERROR, TAG, str, th);
        // Example: str "Load failed" and a cause message "timeout" give "Load failed\ntimeout". A
        // null cause message is appended as "null".
        String message = str + '\n' + th.getMessage();
        try {
            MessageDialogFragment.FACTORY.showMessage(supportFragmentManager, message);
        } catch (Exception e) {
            System.out.println((Object) h_2.m("Error during showing info: ", e.getMessage()));
            Toast.makeText(application, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The override configuration must be applied here, before resources are first used.
        // Otherwise the manager's locale would not reach this activity's resources.
        if (h_2.a(((AppSettings) preferencesLazy.getValue()).getPreferences().getBoolean("is_using_locale_manager"), Boolean.TRUE)) {
            super.attachBaseContext(getLocaleManager().updateContext(newBase));
            Locale locale = getLocaleManager().getLocale();
            Configuration config = new Configuration();
            config.setLocale(locale);
            applyOverrideConfiguration(config);
            return;
        }
        super.attachBaseContext(newBase);
    }

    public final void replaceFragment(p fragment, String tag) {
        // fragmentContainerId must be set to a positive view id by the subclass before any
        // fragment is replaced.
        if (this.fragmentContainerId <= 0) {
            throw new IllegalStateException("FragmentContainerId wasn't set!");
        }
        c0_2 fragmentManager = O();
        p existingFragment = fragmentManager.F(tag);
        // A fragment already registered under the tag is reused, and the passed instance is
        // ignored.
        p fragmentToUse = existingFragment != null ? existingFragment : fragment;
        androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(fragmentManager);
        int containerId = fragmentContainerId;
        if (containerId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        transaction.e(containerId, fragmentToUse, tag, 2);
        transaction.c();
        // The title goes to the action bar when there is one, and to the window title otherwise.
        if (fragmentToUse instanceof TitledFragment) {
            String title = ((TitledFragment) fragmentToUse).getTitle(this);
            e.a_2 actionBar = this.actionBar;
            if (actionBar != null) {
                CharSequence charSequence = title;
                actionBar.n(charSequence);
            } else {
                CharSequence charSequence2 = title;
                super.setTitle(charSequence2);
            }
        }
    }

    public DialogCallback createInfoDialog(int resId) {
        String string = getString(resId);
        MessageDialogFragment.MessageDialogBuilder messageDialogBuilder = MessageDialogFragment.FACTORY;
        c0_2 supportFragmentManager = O();
        String str = string;
        return MessageDialogFragment.MessageDialogBuilder.showCallbackDialog(messageDialogBuilder, supportFragmentManager, str, null, 4);
    }

    public void showToast(int id) {
        String string = getString(id);
        runOnUiThread(new ToastRunnable(this, string));
    }

    public void whenStarted(y8.a_2<j_2> function0) {
        // The block runs only if the lifecycle is at least STARTED. Otherwise it is logged and
        // dropped, not deferred.
        if (this.s_3.c.compareTo(androidx.lifecycle.g_2.c_2.STARTED) >= 0) {
            function0.b();
        } else {
            Logger.debug("AbstractV4Activity", h_2.m("whenStarted, notSafe, this: ", this));
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = this.drawerLayout;
        // An open drawer is closed first, and that press goes no further.
        if (drawerLayout != null && drawerLayout.n(8388611)) {
            DrawerLayout drawerLayout2 = this.drawerLayout;
            if (drawerLayout2 != null) {
                drawerLayout2.b(8388611);
            }
            return;
        }
        if (!shouldConfirmExit()) {
            v.b();
            return;
        }
        // A second press within 2000 ms of the toast takes the exit path. Example: toast at 10000
        // ms, press at 11500 passes, press at 12500 shows the toast again.
        if (this.lastBackPressTime + 2000 > System.currentTimeMillis()) {
            v.b();
            return;
        }
        String string = getString(R.string.tap_again_to_exit);
        String str = string;
        runOnUiThread(new ToastRunnable(this, str));
        this.lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ActivityInfo applicationInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // A zero labelRes means there is no label resource, so the title is left unchanged.
            if (applicationInfo.labelRes != 0) {
                setTitle(applicationInfo.labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            String message = h_2.m("Error while resetting label: ", e.getMessage());
            Logger.log(LogLevel.WARN, "AbstractV4Activity", message, e);
        }
        if (isLifecycleLoggingEnabled()) {
            new LifecycleLogger(this);
        }
    }

    @Override
    public void onPause() {
        // Cleared before the super call, so the flag is already false while pausing.
        this.resumed = false;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes not registered here are passed to the super implementation untouched.
        if (this.pendingPermissionRequests.size() != 0 && this.pendingPermissionRequests.get(requestCode) != null) {
            PermissionRequest permReq = this.pendingPermissionRequests.get(requestCode);
            if (permReq != null) {
                boolean granted = false;
                // An empty grantResults is logged and treated as not granted.
                if (!(grantResults.length == 0)) {
                    if (permReq.permissions.length > 1) {
                        // Several permissions: granted unless any of them was denied
                        granted = true;
                        int length = grantResults.length;
                        for (int i = 0; i < length; i++) {
                            if (grantResults[i] == -1) {
                                granted = false;
                                break;
                            }
                        }
                    } else {
                        // With a single permission, only the first result is checked.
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
                    // Example: permissions {A, B} log "Access to permission(s): [A,B] DENIED". An
                    // empty array logs nothing between the text and DENIED.
                    if (permissions.length == 0) {
                        joined = "";
                    } else {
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
                Logger.warn(getTAG(), h_2.m("Couldn't find PermissionRequest for code: ", requestCode));
            }
            // Removed whether granted or not, so a callback fires at most once per code.
            this.pendingPermissionRequests.remove(requestCode);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showErrorMessage(Throwable throwable) {
        String str = throwable.getMessage();
        // A null message becomes an empty prefix before the cause text is appended.
        if (str == null) {
            str = "";
        }
        showError(throwable, str);
    }

    public boolean shouldConfirmExit() {
        return false;
    }

    public DialogCallback createDialog(String str) {
        MessageDialogFragment.MessageDialogBuilder messageDialogBuilder = MessageDialogFragment.FACTORY;
        c0_2 supportFragmentManager = O();
        return messageDialogBuilder.showMessage(supportFragmentManager, str);
    }

    public DialogCallback createDialogWithCallback(String str, ResultReceiver resultReceiver) {
        MessageDialogFragment.MessageDialogBuilder messageDialogBuilder = MessageDialogFragment.FACTORY;
        c0_2 supportFragmentManager = O();
        return messageDialogBuilder.showMessageWithCallback(supportFragmentManager, str, resultReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up goes through onBackPressed, so closing the drawer and confirming exit apply
        // there too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
