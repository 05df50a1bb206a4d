/*
 * Binds a layout whose root is itself a FragmentContainerView. bind checks the root for null and
 * casts it. It then exposes the same view twice, through getRoot() and through the container
 * field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import app.resources.MainResourceIds;
import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {
    private final FragmentContainerView rootView;

    public final FragmentContainerView container;

    private FragmentContainerBinding(FragmentContainerView rootView, FragmentContainerView container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public FragmentContainerView getRoot() {
        return rootView;
    }

    public static FragmentContainerBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the root gets no parent layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    public static FragmentContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflated without attaching so that bind always receives the inflated root itself, not
        // the parent.
        View root = inflater.inflate(MainResourceIds.fragmentContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentContainerBinding bind(View rootView) {
        if (rootView == null) {
            // A null root fails here with a named exception. A root of another type fails at the
            // cast below.
            throw new NullPointerException("rootView");
        }

        FragmentContainerView container = (FragmentContainerView) rootView;

        // Both arguments are the same object, so any change made through container also changes
        // the root.
        return new FragmentContainerBinding(container, container);
    }
}
