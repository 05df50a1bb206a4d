/*
 * Binds a layout whose root is a FragmentContainerView with no looked-up children, returning that
 * root both from getRoot and as fragmentContainer. The one-argument inflate uses a null parent and
 * never attaches. The three-argument form inflates fragment_container and passes the result to
 * bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

public final class FragmentContainerBinding8 implements ViewBinding {
    @NonNull
    private final FragmentContainerView root;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private FragmentContainerBinding8(@NonNull FragmentContainerView root,
            @NonNull FragmentContainerView fragmentContainer) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return root;
    }

    @NonNull
    public static FragmentContainerBinding8 bind(@NonNull View view) {
        // A cast of null would not throw, so this check is the only place a null view is rejected,
        // with the message rootView.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // Same object as root; a view of another type fails here with ClassCastException.
        FragmentContainerView fragmentContainer = (FragmentContainerView) view;
        return new FragmentContainerBinding8((FragmentContainerView) view, fragmentContainer);
    }

    @NonNull
    public static FragmentContainerBinding8 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding8 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int resource = MainResourceIds.fragment_container;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
