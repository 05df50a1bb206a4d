/*
 * Binds the lottie_text layout, a ConstraintLayout root holding fifteen required views: nine
 * AppCompatTextViews, an AppCompatImageView, a LottieAnimationView, three LinearLayouts and a
 * nested ConstraintLayout. inflate inflates LayoutIds.lottie_text and delegates to bind. bind
 * resolves the views one at a time in a fixed order, nesting each lookup inside the success of the
 * previous one. The holder is built only when all fifteen are found; the first absent view ends
 * the chain and is reported by resource name in a NullPointerException.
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

import com.airbnb.lottie.LottieAnimationView;

import resources.LayoutIds;
import app.resources.ViewIds;

/**
 * View binding for the lottie_text layout.
 */
public final class LottieTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final AppCompatTextView buttonText;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final AppCompatTextView rightText;

    @NonNull
    public final AppCompatTextView leftText;

    /**
     * The parameter order follows bind's lookup order, while the fields are assigned in a
     * different order below. Nine parameters share the AppCompatTextView type and three the
     * LinearLayout type, so reordering the arguments in bind would compile and silently put views
     * in the wrong fields.
     */
    private LottieTextBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatTextView statusText,
            @NonNull final LottieAnimationView animationView,
            @NonNull final AppCompatImageView iconImage,
            @NonNull final LinearLayout contentLayout, @NonNull final AppCompatTextView titleText,
            @NonNull final AppCompatTextView subtitleText,
            @NonNull final ConstraintLayout footerLayout,
            @NonNull final AppCompatTextView buttonText, @NonNull final AppCompatTextView actionText,
            @NonNull final AppCompatTextView cancelText,
            @NonNull final AppCompatTextView confirmText,
            @NonNull final LinearLayout bottomLayout, @NonNull final AppCompatTextView leftText,
            @NonNull final AppCompatTextView rightText, @NonNull final LinearLayout bottomBar) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.animationView = animationView;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.statusText = statusText;
        this.actionText = actionText;
        this.subtitleText = subtitleText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.bottomBar = bottomBar;
        this.buttonText = buttonText;
        this.bottomLayout = bottomLayout;
        this.rightText = rightText;
        this.leftText = leftText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LottieTextBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the layout root, which bind
        // expects. Passing parent still lets the inflater build layout params for that parent
        // before the optional addView.
        View root = inflater.inflate(LayoutIds.lottie_text, parent, false);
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
    public static LottieTextBinding bind(@NonNull final View rootView) {
        // Lookup order is status, animation, icon, content, title, subtitle, footer, button,
        // action, cancel, confirm, bottom layout, left, right, bottom bar. id is reassigned before
        // each step, so after a failure it holds the first missing ID.
        int id = ViewIds.lottie_text_status_text;
        final AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText != null) {
            id = ViewIds.lottie_text_animation_view;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView != null) {
                id = ViewIds.lottie_text_icon_image;
                AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = ViewIds.lottie_text_content_layout;
                    // findChildViewById returns a generic type inferred from this assignment. If
                    // the view with this ID exists but is not a LinearLayout, the cast fails with
                    // ClassCastException instead of taking the missing-view path.
                    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = ViewIds.lottie_text_title_text;
                        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = ViewIds.lottie_text_subtitle_text;
                            final AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = ViewIds.lottie_text_footer_layout;
                                ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                if (footerLayout != null) {
                                    // From here on, five text lookups in a row share one type.
                                    // Only the ID constant tells them apart, so each ID must stay
                                    // paired with its variable.
                                    id = ViewIds.lottie_text_button_text;
                                    final AppCompatTextView buttonText = ViewBindings.findChildViewById(rootView, id);
                                    if (buttonText != null) {
                                        id = ViewIds.lottie_text_action_text;
                                        AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
                                        if (actionText != null) {
                                            id = ViewIds.lottie_text_cancel_text;
                                            final AppCompatTextView cancelText = ViewBindings.findChildViewById(
                                                    rootView, id);
                                            if (cancelText != null) {
                                                id = ViewIds.lottie_text_confirm_text;
                                                final AppCompatTextView confirmText = ViewBindings
                                                        .findChildViewById(rootView, id);
                                                if (confirmText != null) {
                                                    id = ViewIds.lottie_text_bottom_layout;
                                                    final LinearLayout bottomLayout =
                                                            ViewBindings.findChildViewById(rootView, id);
                                                    // Example trace: if every view up to bottomLayout is
                                                    // found but leftText is not, id is set to
                                                    // lottie_text_left_text and the exception names that
                                                    // resource.
                                                    if (bottomLayout != null) {
                                                        id = ViewIds.lottie_text_left_text;
                                                        final AppCompatTextView leftText =
                                                                ViewBindings.findChildViewById(rootView, id);
                                                        if (leftText != null) {
                                                            id = ViewIds.lottie_text_right_text;
                                                            final AppCompatTextView rightText =
                                                                    ViewBindings.findChildViewById(rootView, id);
                                                            if (rightText != null) {
                                                                id = ViewIds.lottie_text_bottom_bar;
                                                                final LinearLayout bottomBar = ViewBindings
                                                                        .findChildViewById(rootView, id);
                                                                if (bottomBar != null) {
                                                                    // Only the root cast remains after all fifteen
                                                                    // lookups succeed. A root that is not a
                                                                    // ConstraintLayout throws ClassCastException here.
                                                                    return new LottieTextBinding((ConstraintLayout) rootView, statusText, animationView, iconImage, contentLayout, titleText, subtitleText, footerLayout, buttonText, actionText, cancelText, confirmText, bottomLayout, leftText, rightText, bottomBar);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through the nested ifs to this point, and the resource name of the
        // last tried ID becomes part of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
