/*
 * Binds the footer_lottie layout to typed references: a ConstraintLayout root holding two
 * AppCompatTextView children, a LottieAnimationView and a FooterButtonFade. inflate builds the
 * view tree from LayoutIds.footer_lottie and hands its root to bind. bind looks up each required
 * child by its ViewIds constant and builds the immutable holder only when all four are found.
 * Callers reach the root through getRoot and the children through the public final fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;

import resources.LayoutIds;
import app.resources.ViewIds;

/**
 * View binding for the footer_lottie layout.
 */
public final class FooterLottieBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final FooterButtonFade footerButton;

    @NonNull
    public final AppCompatTextView label;

    /**
     * Parameter order follows the lookup order in bind (title, button, animation, label), not the
     * field order. Two parameters share the AppCompatTextView type, so swapping them would still
     * compile and would bind the wrong views.
     */
    private FooterLottieBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatTextView titleText,
            @NonNull final FooterButtonFade footerButton,
            @NonNull final LottieAnimationView animation, @NonNull final AppCompatTextView label) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.animation = animation;
        this.footerButton = footerButton;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FooterLottieBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so the call returns the layout's own root rather than parent,
        // while parent still supplies the layout params. The root is added by hand afterwards, so
        // bind receives the layout root in both cases.
        View root = inflater.inflate(LayoutIds.footer_lottie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings({
        "deprecation",
        "unchecked"
    })
    public static FooterLottieBinding bind(@NonNull final View rootView) {
        // id holds the ID currently being tried, so after a failed lookup it names the first
        // missing view. For example, if title, button and animation are found but label is not, id
        // equals footer_lottie_label when the exception is built.
        int id = ViewIds.footer_lottie_title_text;
        final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ViewIds.footer_lottie_footer_button;
            FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
            if (footerButton != null) {
                id = ViewIds.footer_lottie_animation;
                LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
                if (animation != null) {
                    id = ViewIds.footer_lottie_label;
                    AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
                    if (label != null) {
                        // The root is cast only after all four children are found. A root that is
                        // not a ConstraintLayout throws ClassCastException here, not the
                        // missing-view exception.
                        return new FooterLottieBinding((ConstraintLayout) rootView, titleText, footerButton, animation, label);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The ID is turned into its full resource name
        // so the message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
