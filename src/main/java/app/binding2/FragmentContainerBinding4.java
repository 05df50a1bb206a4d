/*
 * Wraps a fragment_container layout whose root is itself the FragmentContainerView, so there are
 * no child lookups. bind casts the root and stores the same object twice, as the private root and
 * as the public container field. Both inflate overloads end in bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import resources.LayoutIds;

/**
 * View binding for the fragment_container layout.
 */
public final class FragmentContainerBinding4 implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    /**
     * Same instance as rootView, because bind passes the cast root for both arguments.
     */
    @NonNull
    public final FragmentContainerView container;

    private FragmentContainerBinding4(@NonNull final FragmentContainerView rootView,
            @NonNull final FragmentContainerView container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentContainerBinding4 inflate(@NonNull final LayoutInflater inflater) {
        // Builds an unattached tree: with no parent there are no parent layout params, and nothing
        // is added to a view group.
        return FragmentContainerBinding4.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding4 inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerBinding4 bind(@NonNull final View rootView) {
        // Casting null does not throw, so without this check a null root would yield a binding
        // whose root and container are both null. The check makes it fail at once instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other view type throws ClassCastException here.
        FragmentContainerView container = (FragmentContainerView) rootView;
        return new FragmentContainerBinding4(container, container);
    }
}
