/*
 * Binds the image_text layout: a ConstraintLayout root with two image views and one text view
 * below it. bind looks them up in the order icon1, icon2, label and throws a NullPointerException
 * naming the first missing one. Otherwise bind returns a holder whose final fields and getRoot
 * expose those views.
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

public final class ImageTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView icon1;

    public final AppCompatImageView icon2;

    public final AppCompatTextView label;

    private ImageTextBinding(ConstraintLayout rootView, AppCompatImageView icon1,
            AppCompatImageView icon2, AppCompatTextView label) {
        this.rootView = rootView;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is used for layout parameters even when attachToParent is false. addView runs
     * only when attachToParent is true, so parent must then be non-null.
     */
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageTextBinding bind(View rootView) {
        // Each lookup sets id first, so a missing view breaks out with its id.
        int id;
        missingId: {
            id = ViewIds.image_text_icon1;
            AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = ViewIds.image_text_icon2;
            AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = ViewIds.image_text_label;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root is cast only after the three lookups succeed, so a root that is not a
            // ConstraintLayout surfaces as ClassCastException rather than as a missing-view error.
            return new ImageTextBinding((ConstraintLayout) rootView, icon1, icon2, label
            );
        }
        // Example: with icon1 present and icon2 absent, id still holds image_text_icon2 here, and
        // the message reports that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
