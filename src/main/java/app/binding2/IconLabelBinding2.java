/*
 * Binds a small inflated layout whose root is a LinearLayout and that holds an icon image and a
 * text label. bind looks up the icon first and then the label, and throws naming the first one it
 * does not find; inflate creates the layout from its resource, attaches it on request, and binds
 * the new root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a root {@link LinearLayout} holding an
 * {@link AppCompatImageView} icon and an {@link AppCompatTextView} label.
 */
public final class IconLabelBinding2 implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull public final AppCompatImageView iconImage;
    @NonNull public final AppCompatTextView labelText;

    private IconLabelBinding2(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView labelText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    /**
     * Two lookups, icon then label; the label is searched only once the icon has been found.
     */
    @NonNull
    public static IconLabelBinding2 bind(@NonNull View view) {
        // id starts as the icon's id, so if the icon is missing the exception names it; it changes
        // to the label's id only after the icon lookup succeeds.
        int id = ViewIds.iconImage;
        AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage != null) {
            id = ViewIds.iconLabelText;
            AppCompatTextView labelText = ViewBindings.findChildViewById(view, id);
            if (labelText != null) {
                return new IconLabelBinding2((LinearLayout) view, iconImage, labelText);
            }
        }
        // Reports whichever of the two ids is in id; when both views are missing it names the
        // icon, because the label is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    /**
     * Inflates without attaching so that root is the LinearLayout itself, adds it to parent only
     * when attachToParent is true (parent must then be non-null), and binds it.
     */
    @NonNull
    public static IconLabelBinding2 inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.iconLabel2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
