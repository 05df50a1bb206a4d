/*
 * Binds a layout whose ConstraintLayout root holds a LinearLayout container and two text-and-icon
 * pairs. inflate builds MainResourceIds.textImageList and passes its root to bind. bind looks up
 * the container, first text, first icon, second text and second icon in that order, and throws
 * naming the first one missing. The second text is found under the shared ViewIds.labelText id
 * rather than an id of its own.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/**
 * Every field is final and set once from the views bind found.
 */
public final class TextImageListBinding implements ViewBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatImageView firstIcon;

    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    public final AppCompatImageView secondIcon;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The two texts share one type and the two icons share another, so swapping firstText with
     * secondText, or firstIcon with secondIcon, at the call in bind would compile and bind the
     * wrong views.
     */
    private TextImageListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout container,
            @NonNull AppCompatTextView firstText,
            @NonNull AppCompatImageView firstIcon,
            @NonNull AppCompatTextView secondText,
            @NonNull AppCompatImageView secondIcon
    ) {
        this.rootView = rootView;
        this.container = container;
        this.firstText = firstText;
        this.firstIcon = firstIcon;
        this.secondText = secondText;
        this.secondIcon = secondIcon;
    }

    /**
     * id is reassigned before each lookup and kept when one fails. For example, if the container
     * and firstText are found but firstIcon is not, id holds ViewIds.textImageListFirstIcon at the
     * throw, and the remaining two lookups are skipped.
     */
    @NonNull
    public static TextImageListBinding bind(@NonNull View rootView) {
        int id = ViewIds.textImageListContainer;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

        if (container != null) {
            id = ViewIds.textImageListFirstText;
            AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

            if (firstText != null) {
                id = ViewIds.textImageListFirstIcon;
                AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

                if (firstIcon != null) {
                    // Because this lookup uses ViewIds.labelText, a missing second text is
                    // reported under the labelText resource name rather than a textImageList id.
                    id = ViewIds.labelText;
                    AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

                    if (secondText != null) {
                        id = ViewIds.textImageListSecondIcon;
                        AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

                        if (secondIcon != null) {
                            // Only after all five lookups succeed is the root cast to
                            // ConstraintLayout. A root of another class fails here with
                            // ClassCastException.
                            return new TextImageListBinding(
                                    (ConstraintLayout) rootView,
                                    container,
                                    firstText,
                                    firstIcon,
                                    secondText,
                                    secondIcon
                            );
                        }
                    }
                }
            }
        }

        // Reached only on a null lookup. id still holds that lookup's id, which getResourceName
        // turns into the message text.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static TextImageListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so bind receives the layout root. Passing parent lets the inflater
        // build fitting layout params.
        View root = inflater.inflate(
                MainResourceIds.textImageList,
                parent,
                false
        );

        // parent must be non-null when attachToParent is true, since addView is called on it.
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
