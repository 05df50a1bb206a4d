/*
 * Binds a ConstraintLayout root that holds a title, an icon and a subtitle, checking each child in
 * turn and stopping at the first one that is missing. The root also serves as contentLayout, so
 * that field and getRoot return the same view. inflate builds the view from its layout resource,
 * attaches it to parent only when asked, and then runs the same bind path.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ConstraintTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    private ConstraintTextBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView icon,
            @NonNull AppCompatTextView subtitleText, @NonNull ConstraintLayout contentLayout) {
        this.root = root;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConstraintTextBinding bind(@NonNull View view) {
        int id;
        // Lookups run title, then icon, then subtitle, and id is reassigned before each one, so on
        // a break the exception names the child whose lookup returned null. Example: if the title
        // and icon are found but the subtitle is missing, id equals constraint_text_subtitle at
        // the throw.
        missingId: {
            id = ViewIds.constraint_text_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.constraint_text_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.constraint_text_subtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }

            // No lookup is needed here, because contentLayout is the root view cast once more.
            ConstraintLayout contentLayout = (ConstraintLayout) view;
            return new ConstraintTextBinding((ConstraintLayout) view, titleText, icon, subtitleText,
                    contentLayout);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int resource = MainResourceIds.constraint_text;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
