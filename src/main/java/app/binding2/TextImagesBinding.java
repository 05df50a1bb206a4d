/*
 * Binds a layout whose ConstraintLayout root holds a title text view between a start icon and an
 * end icon. inflate builds MainResourceIds.textImages, optionally attaches it to a parent and
 * calls bind. bind looks up title, start icon and end icon in that order and throws naming the
 * first one missing.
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

public final class TextImagesBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView endIcon;

    @NonNull
    public final AppCompatImageView startIcon;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Parameters follow bind's lookup order, not the field order. startIcon and endIcon share a
     * type, so swapping them at the call in bind would compile.
     */
    private TextImagesBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView title,
            @NonNull AppCompatImageView startIcon,
            @NonNull AppCompatImageView endIcon
    ) {
        this.rootView = rootView;
        this.title = title;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
    }

    /**
     * id is reassigned before each lookup and left unchanged when one fails. For example, if the
     * title is found but the start icon is not, the message uses ViewIds.textImagesStartIcon, and
     * the end icon is never looked up.
     */
    @NonNull
    public static TextImagesBinding bind(@NonNull View rootView) {
        int id = ViewIds.textImagesTitle;
        AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

        if (title != null) {
            id = ViewIds.textImagesStartIcon;
            AppCompatImageView startIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

            if (startIcon != null) {
                id = ViewIds.textImagesEndIcon;
                AppCompatImageView endIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

                if (endIcon != null) {
                    // The root is cast to ConstraintLayout only after all three lookups succeed.
                    return new TextImagesBinding(
                            (ConstraintLayout) rootView,
                            title,
                            startIcon,
                            endIcon
                    );
                }
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static TextImagesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so bind receives the layout root. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(
                MainResourceIds.textImages,
                parent,
                false
        );

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
