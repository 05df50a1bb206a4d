/*
 * Binds a layout whose root is a ConstraintLayout and exposes no child views. inflate builds the
 * tree from its resource, and bind only checks the root for null and casts it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ConstraintRootBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConstraintRootBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is never attached.
        return inflate(inflater, null, false);
    }

    public static ConstraintRootBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.constraintRoot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintRootBinding bind(View rootView) {
        // A null root fails here with a named exception. A root of the wrong type still fails
        // later, at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ConstraintRootBinding((ConstraintLayout) rootView);
    }
}
