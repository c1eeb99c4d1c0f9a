/*
 * Base fragment that by default reports no menu, no snackbar and no lifecycle logging. onCreate
 * attaches a lifecycle logger only when shouldLogLifecycle, which follows getShouldLog, returns
 * true.
 */
package app.location2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.valvanix.android.lib.kore.logging.LifecycleLogger;

import screen.Screen;

public class AbstractV4Fragment extends Fragment implements Screen {

    public AbstractV4Fragment() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (shouldLogLifecycle()) {
            new LifecycleLogger(this);
        }
    }

    /**
     * Overriding either this method or getShouldLog turns the logger on in onCreate.
     */
    public boolean shouldLogLifecycle() {
        return getShouldLog();
    }

    @Override
    public boolean getShouldLog() {
        return false;
    }

    @Override
    public boolean getHasMenu() {
        return false;
    }

    /**
     * A fragment shows no snackbar of its own.
     */
    @Override
    public boolean showSnackbar(int messageId) {
        return false;
    }
}
