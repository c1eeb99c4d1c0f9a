package app.location2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.p;

import com.valvanix.android.lib.kore.logging.LifecycleLogger;

import screen.Screen;

public class AbstractV4Fragment extends p implements Screen {

    public AbstractV4Fragment() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void W(Bundle bundle) {
        // Lifecycle logging is attached after the super call, and only when a subclass enables it.
        super.W(bundle);
        if (shouldLogLifecycle()) {
            new LifecycleLogger(this);
        }
    }

    public boolean shouldLogLifecycle() {
        return false;
    }
}
