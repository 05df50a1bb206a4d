/*
 * Binds the frame_text layout: a FrameLayout root with one AppCompatTextView and one
 * AppCompatImageView child. inflate creates the tree from LayoutIds.frame_text, optionally adds it
 * to a parent, and passes the root to bind. bind returns a holder only when both children are
 * found by ID, and otherwise throws naming the missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ViewIds;

/**
 * View binding for the frame_text layout.
 */
public final class FrameTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView text;

    @NonNull
    public final AppCompatImageView icon;

    private FrameTextBinding(@NonNull final FrameLayout rootView,
            @NonNull final AppCompatTextView text, @NonNull final AppCompatImageView icon) {
        this.rootView = rootView;
        this.text = text;
        this.icon = icon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FrameTextBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself. Attaching is done
        // separately with addView, so bind never receives the parent instead of the layout root.
        View root = inflater.inflate(LayoutIds.frame_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings({
        "deprecation",
        "unchecked"
    })
    public static FrameTextBinding bind(@NonNull final View rootView) {
        // id is reassigned before each lookup. If text is found but icon is not, id is
        // frame_text_icon when the error message is built.
        int id = ViewIds.frame_text_text;
        final AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
        if (text != null) {
            id = ViewIds.frame_text_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                // The FrameLayout cast runs only after both children are found. Another root type
                // throws ClassCastException.
                return new FrameTextBinding((FrameLayout) rootView, text, icon);
            }
        }
        // Converts the last tried ID into its resource name, so the NullPointerException message
        // identifies the view that is absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
