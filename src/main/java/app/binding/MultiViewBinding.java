/*
 * Binds five children of a ConstraintLayout root: three image views, a divider typed as plain View
 * and a text view. bind looks them up in the order first image, second image, divider, text, third
 * image. Each check is nested inside the previous one, so the search ends at the first absent
 * child and the method throws. inflate inflates the layout unattached, adds it to parent when
 * asked, and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class MultiViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;
    /**
     * Typed as plain View, so a child of any view type with ViewIds.divider satisfies the lookup.
     */
    public final View divider;
    public final AppCompatTextView text;
    public final AppCompatImageView thirdImage;

    private MultiViewBinding(ConstraintLayout rootView, AppCompatImageView firstImage, AppCompatImageView secondImage, View divider, AppCompatTextView text, AppCompatImageView thirdImage) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.divider = divider;
        this.text = text;
        this.thirdImage = thirdImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static MultiViewBinding bind(View rootView) {
        // id tracks the current lookup so the thrown message can name the view that was missing.
        int id = ViewIds.multiViewFirstImage;
        AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
        if (firstImage != null) {
            id = ViewIds.multiViewSecondImage;
            AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage != null) {
                id = ViewIds.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    // The text view uses ViewIds.text.
                    id = ViewIds.text;
                    AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
                    if (text != null) {
                        id = ViewIds.multiViewThirdImage;
                        AppCompatImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
                        if (thirdImage != null) {
                            // Reached only when all five views are non-null. The root must be a
                            // ConstraintLayout or the cast throws.
                            return new MultiViewBinding((ConstraintLayout) rootView, firstImage, secondImage, divider, text, thirdImage);
                        }
                    }
                }
            }
        }
        // If the first three views are found and the text is missing, id is ViewIds.text here and
        // the third image is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static MultiViewBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the layout root. parent must be non-null when
        // attachToParent is true.
        View root = layoutInflater.inflate(LayoutIds.multiView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
