/*
 * Observes the fragment's LiveData of view lifecycle owners, and gives each new view lifecycle its
 * own observer from FragmentViewBindingDelegate.
 */
package observers;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.valvanix.android.lib.kore.util.FragmentViewBindingDelegate;
import com.valvanix.android.lib.kore.util.FragmentViewBindingDelegate$1$onCreate$1$1;

/**
 * Watches a fragment's view lifecycle owner. Each new view lifecycle gets an observer that clears
 * the delegate's binding when that view is destroyed.
 */
public final class ViewLifecycleOwnerObserver implements Observer<LifecycleOwner> {
    public final FragmentViewBindingDelegate<ViewBinding> delegate;

    @SuppressWarnings("unchecked")
    public ViewLifecycleOwnerObserver(FragmentViewBindingDelegate<?> delegate) {
        // The cast only widens the type argument; because generics are erased, nothing is checked
        // when it runs.
        this.delegate = (FragmentViewBindingDelegate<ViewBinding>) delegate;
    }

    @Override
    public void onChanged(LifecycleOwner viewLifecycleOwner) {
        // The LiveData holds null while the fragment has no view.
        if (viewLifecycleOwner != null) {
            // A new observer is created for each view lifecycle, because each view of the fragment
            // has its own lifecycle.
            viewLifecycleOwner.getLifecycle().addObserver(new FragmentViewBindingDelegate$1$onCreate$1$1(delegate));
        }
    }
}
