/*
 * Gives typed access to the root and four required children of the footer_fade layout. Both
 * inflate overloads build the view tree and pass it to bind, which looks each child up by id in a
 * fixed order and throws if any is absent. The root and children are kept in final fields set once
 * by the private constructor, so one binding refers to exactly one inflated tree.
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

import fr.quanevia.design.atoms.buttons.FooterButtonFade;

/** Binding class for a layout with an image, two texts and a fade footer button. */
public final class FooterFadeBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatImageView image;
    public final AppCompatTextView title;
    public final FooterButtonFade footerButton;
    public final AppCompatTextView subtitle;

    private FooterFadeBinding(
        ConstraintLayout root,
        AppCompatImageView image,
        AppCompatTextView title,
        FooterButtonFade footerButton,
        AppCompatTextView subtitle
    ) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.footerButton = footerButton;
        this.subtitle = subtitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookups run image, title, button, subtitle, and id is reassigned before each one, so after a
     * failure it names the first missing view. For example, if image and title are found but the
     * button is not, the message carries the resource name of ViewIds.footer_fade_button and
     * subtitle is never searched.
     */
    public static FooterFadeBinding bind(View rootView) {
        int id = ViewIds.footer_fade_image;
        AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = ViewIds.footer_fade_title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ViewIds.footer_fade_button;
                FooterButtonFade footerButton = (FooterButtonFade) ViewBindings.findChildViewById(rootView, id);
                if (footerButton != null) {
                    id = ViewIds.footer_fade_subtitle;
                    AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        // title and subtitle share a type, so swapping them here would still
                        // compile; arguments must follow the constructor's parameter order, and
                        // rootView is cast only after every child was found.
                        return new FooterFadeBinding(
                            (ConstraintLayout) rootView,
                            image,
                            title,
                            footerButton,
                            subtitle
                        );
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FooterFadeBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to derive layout params from, and the view
        // stays detached.
        return inflate(inflater, null, false);
    }

    public static FooterFadeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // parent is passed only so the inflater can build matching layout params; attachment
        // happens below, and a true flag with a null parent fails at addView.
        View view = inflater.inflate(MainResourceIds.footer_fade, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
