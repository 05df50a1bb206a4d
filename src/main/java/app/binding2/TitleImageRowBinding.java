/*
 * Binds the title_image_row layout. bind looks up four child views by id and then a caption text
 * view. The root ConstraintLayout is exposed both through getRoot and through the container field.
 * A missing id ends bind with a NullPointerException that names it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class TitleImageRowBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView icon;

    public final AppCompatImageView thumbnail;

    public final AppCompatTextView title;

    public final AppCompatTextView subtitle;

    /**
     * Refers to the same object as the root, not to a separate child; bind fills it from rootView
     * without a lookup.
     */
    public final ConstraintLayout container;

    public final AppCompatTextView caption;

    /**
     * Parameter order (title before icon) differs from field order. title, subtitle and caption
     * share a type, as do icon and thumbnail, so a swapped argument in bind would compile and bind
     * the wrong view.
     */
    private TitleImageRowBinding(ConstraintLayout rootView, AppCompatTextView title,
            AppCompatImageView icon, AppCompatImageView thumbnail, AppCompatTextView subtitle,
            ConstraintLayout container, AppCompatTextView caption) {
        this.rootView = rootView;
        this.title = title;
        this.icon = icon;
        this.thumbnail = thumbnail;
        this.subtitle = subtitle;
        this.container = container;
        this.caption = caption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent supplies layout parameters, and the inflater never attaches. addView runs only
     * when attachToParent is true, so parent must then be non-null.
     */
    public static TitleImageRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.title_image_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the top of the title_image_row hierarchy, because findChildViewById
     * searches only below it.
     */
    public static TitleImageRowBinding bind(View rootView) {
        // Each lookup sets id first, so a missing view breaks out with its id.
        int id;
        missingId: {
            id = ViewIds.title_image_row_title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.title_image_row_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.title_image_row_thumbnail;
            AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ViewIds.title_image_row_subtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // container is the root itself and needs no null check. This cast runs before the
            // caption lookup, so a root that is not a ConstraintLayout throws ClassCastException
            // even when caption is also missing.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // Example: if subtitle is found but caption is absent, id now holds
            // title_image_row_caption, and the message names it.
            id = ViewIds.title_image_row_caption;
            AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            return new TitleImageRowBinding((ConstraintLayout) rootView, title, icon, thumbnail, subtitle, container, caption
            );
        }
        // id holds the id of the lookup that failed, converted to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
