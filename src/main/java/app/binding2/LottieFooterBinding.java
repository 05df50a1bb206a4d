/*
 * Gives typed access to the root and five required children of the lottie_footer layout, including
 * an animation view and a fade footer button. inflate creates the view tree, optionally adds it to
 * parent, then calls bind, which searches each child by id in a fixed sequence and throws on the
 * first missing one. The private constructor stores everything in final fields, so callers get a
 * binding only through bind or inflate.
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

import com.airbnb.lottie.LottieAnimationView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;

/** Binding class for a layout with a Lottie animation and a fade footer button. */
public final class LottieFooterBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final LottieAnimationView animation;
    public final FooterButtonFade footerButton;
    public final AppCompatTextView title;
    public final AppCompatImageView icon;
    public final AppCompatTextView subtitle;

    private LottieFooterBinding(
        ConstraintLayout root,
        LottieAnimationView animation,
        FooterButtonFade footerButton,
        AppCompatTextView title,
        AppCompatImageView icon,
        AppCompatTextView subtitle
    ) {
        this.root = root;
        this.animation = animation;
        this.footerButton = footerButton;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookup sequence is animation, button, title, icon, subtitle; id is reassigned before each
     * search, so it names the first missing view. If the first three are found but the icon is
     * absent, the message uses ViewIds.lottie_footer_icon and subtitle is not searched.
     */
    public static LottieFooterBinding bind(View rootView) {
        int id = ViewIds.lottie_footer_animation;
        LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (animation != null) {
            id = ViewIds.lottie_footer_button;
            FooterButtonFade footerButton = (FooterButtonFade) ViewBindings.findChildViewById(rootView, id);
            if (footerButton != null) {
                id = ViewIds.lottie_footer_title;
                AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = ViewIds.lottie_footer_icon;
                    AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = ViewIds.lottie_footer_subtitle;
                        AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            // rootView is cast to ConstraintLayout only after all five children
                            // are found, so a root of another class raises ClassCastException
                            // instead of the missing-view exception. title and subtitle share a
                            // type and must stay in constructor order.
                            return new LottieFooterBinding(
                                (ConstraintLayout) rootView,
                                animation,
                                footerButton,
                                title,
                                icon,
                                subtitle
                            );
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static LottieFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The parent only supplies layout params during inflation; attaching is done by addView
        // below, before bind, so a failing bind leaves the view already attached.
        View view = inflater.inflate(MainResourceIds.lottie_footer, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
