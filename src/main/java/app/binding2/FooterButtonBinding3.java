/*
 * Binds a ConstraintLayout root that contains a divider, a FooterButtonFade, leading and trailing
 * icons and a title, and exposes each as a public final field set once by the private constructor.
 * bind looks up the five children in a fixed order and throws on the first one missing. inflate
 * creates the view from the footer_button layout and defers to bind, so both entry points apply
 * the same checks.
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

import fr.quanevia.design.atoms.buttons.FooterButtonFade;

public final class FooterButtonBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View divider;

    @NonNull
    public final FooterButtonFade footerButton;

    @NonNull
    public final AppCompatImageView leadingIcon;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView trailingIcon;

    private FooterButtonBinding3(@NonNull ConstraintLayout root, @NonNull View divider,
            @NonNull FooterButtonFade footerButton, @NonNull AppCompatImageView leadingIcon,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView trailingIcon) {
        this.root = root;
        this.divider = divider;
        this.footerButton = footerButton;
        this.leadingIcon = leadingIcon;
        this.titleText = titleText;
        this.trailingIcon = trailingIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FooterButtonBinding3 bind(@NonNull View view) {
        int id;
        // The checks run in this order: divider, footer button, leading icon, title, trailing
        // icon. The first null breaks out with id left on that child, so when both icons are
        // missing only the leading one is reported.
        missingId: {
            id = ViewIds.footer_button_divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.footer_button_fade;
            FooterButtonFade footerButton = ViewBindings.findChildViewById(view, id);
            if (footerButton == null) {
                break missingId;
            }

            id = ViewIds.footer_button_leading_icon;
            AppCompatImageView leadingIcon = ViewBindings.findChildViewById(view, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = ViewIds.footer_button_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.footer_button_trailing_icon;
            AppCompatImageView trailingIcon = ViewBindings.findChildViewById(view, id);
            if (trailingIcon == null) {
                break missingId;
            }

            // The root cast happens only after all five children are found; a root that is not a
            // ConstraintLayout then fails with ClassCastException.
            return new FooterButtonBinding3((ConstraintLayout) view, divider, footerButton, leadingIcon,
                    titleText, trailingIcon);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FooterButtonBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int resource = MainResourceIds.footer_button;
        // The parent is passed only for layout params; when attachToParent is true, the view is
        // added afterwards with addView.
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
