/*
 * Binds an icon, a label and a badge image that are inflated directly into a caller-supplied
 * parent. inflateInto adds the layout's views to parent and then runs bind on parent itself. The
 * binding's root is therefore the parent rather than a view of its own, and the three children are
 * looked up by id in order, with the first missing one reported.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class IconLabelBadgeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public final AppCompatImageView badgeImage;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public final AppCompatImageView iconView;

    public final AppCompatTextView labelText;

    private IconLabelBadgeBinding(@NonNull View rootView, @NonNull AppCompatImageView iconView,
                                  @NonNull AppCompatTextView labelText, @NonNull AppCompatImageView badgeImage) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelText = labelText;
        this.badgeImage = badgeImage;
    }

    @NonNull
    public static IconLabelBadgeBinding inflateInto(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected with a NullPointerException named parent before anything is
        // inflated.
        if(parent != null) {
            // Views are inflated straight into the parent and bound from it.
            inflater.inflate(MainResourceIds.iconLabelBadgeLayout, parent);
            // The two-argument inflate attaches to parent and returns parent, so bind searches
            // parent's children and getRoot later returns parent.
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public static IconLabelBadgeBinding bind(@NonNull View rootView) {
        // The last id tried is kept in id, so the exception below names the first child that is
        // missing.
        int id = ViewIds.iconView;
        AppCompatImageView iconView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = ViewIds.labelText;
            AppCompatTextView labelText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (labelText != null) {
                id = ViewIds.badgeImage;
                AppCompatImageView badgeImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                if (badgeImage != null) {
                    return new IconLabelBadgeBinding(rootView, iconView, labelText, badgeImage);
                }
            }
        }
        // Reached when any of the three lookups yields null.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
