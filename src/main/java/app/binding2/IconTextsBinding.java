/*
 * Binds a layout holding an icon and two text views: inflate builds MainResourceIds.iconTexts,
 * optionally adds it to a parent and passes the root to bind. bind looks up the three children in
 * order, throws on the first one missing, and otherwise builds the instance.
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

public final class IconTextsBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView firstText;

    /**
     * Found under the shared ViewIds.labelText id rather than an iconTexts-prefixed one.
     * SingleTextBinding2 and TextImageListBinding look up the same id.
     */
    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * firstText and secondText share a type, so swapping them at the call in bind would compile
     * and bind the two text views the wrong way round.
     */
    private IconTextsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView icon,
            @NonNull AppCompatTextView firstText,
            @NonNull AppCompatTextView secondText
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * id is reassigned before each lookup so the exception names the first missing view. For
     * example, if the icon is found but firstText is not, the message uses
     * ViewIds.iconTextsFirstText, and secondText is never looked up. The root's ConstraintLayout
     * cast runs only after all three lookups succeed.
     */
    @NonNull
    public static IconTextsBinding bind(@NonNull View rootView) {
        int id = ViewIds.iconTextsIcon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

        if (icon != null) {
            id = ViewIds.iconTextsFirstText;
            AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

            if (firstText != null) {
                // Because this lookup uses ViewIds.labelText, a missing second text is reported
                // under the labelText resource name.
                id = ViewIds.labelText;
                AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

                if (secondText != null) {
                    return new IconTextsBinding(
                            (ConstraintLayout) rootView,
                            icon,
                            firstText,
                            secondText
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
    public static IconTextsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the layout root, not parent, reaches bind. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(
                MainResourceIds.iconTexts,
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
