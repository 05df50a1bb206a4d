/*
 * Binds the outline_text layout: a ConstraintLayout root with eleven required children, including
 * two LottieAnimationViews, three AppCompatTextViews, four TextViewOutline views and two nested
 * ConstraintLayouts. inflate inflates LayoutIds.outline_text and passes the root to bind. bind
 * looks the children up in a fixed nested order and builds the holder only when all of them are
 * found. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing view.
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

import fr.quanevia.common.view.TextViewOutline;

import resources.LayoutIds;
import app.resources.ViewIds;

/**
 * View binding for the outline_text layout.
 */
public final class OutlineTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView text;

    @NonNull
    public final ConstraintLayout footer;

    @NonNull
    public final TextViewOutline outlineOne;

    @NonNull
    public final LottieAnimationView secondAnimation;

    @NonNull
    public final TextViewOutline outlineTwo;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final TextViewOutline outlineThree;

    @NonNull
    public final TextViewOutline lastOutline;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final LottieAnimationView animation;

    /**
     * The parameters are ordered as bind looks them up, not as the fields are declared. Several
     * share a type (four TextViewOutline, three AppCompatTextView, two LottieAnimationView, two
     * ConstraintLayout), so a swapped argument in bind would compile and mis-wire the fields.
     */
    private OutlineTextBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatTextView titleText,
            @NonNull final LottieAnimationView animation,
            @NonNull final AppCompatTextView subtitleText,
            @NonNull final LottieAnimationView secondAnimation,
            @NonNull final ConstraintLayout container,
            @NonNull final AppCompatTextView text,
            @NonNull final TextViewOutline outlineOne,
            @NonNull final TextViewOutline outlineTwo,
            @NonNull final TextViewOutline outlineThree,
            @NonNull final ConstraintLayout footer,
            @NonNull final TextViewOutline lastOutline) {
        this.rootView = rootView;
        this.text = text;
        this.footer = footer;
        this.outlineOne = outlineOne;
        this.secondAnimation = secondAnimation;
        this.outlineTwo = outlineTwo;
        this.subtitleText = subtitleText;
        this.outlineThree = outlineThree;
        this.lastOutline = lastOutline;
        this.container = container;
        this.titleText = titleText;
        this.animation = animation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OutlineTextBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so inflate yields the layout root, and the explicit addView
        // performs the attach. This way bind receives the layout root whether or not a parent was
        // given.
        View root = inflater.inflate(LayoutIds.outline_text, parent, false);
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
    public static OutlineTextBinding bind(@NonNull final View rootView) {
        // Order of lookups: title text, animation, subtitle text, second animation, container,
        // text, outline one, two and three, footer, last outline. id is set before each lookup and
        // so names the first one that fails.
        int id = ViewIds.outline_text_title_text;
        final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ViewIds.outline_text_animation;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation != null) {
                id = ViewIds.outline_text_subtitle_text;
                final AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ViewIds.outline_text_second_animation;
                    LottieAnimationView secondAnimation = ViewBindings.findChildViewById(rootView, id);
                    if (secondAnimation != null) {
                        id = ViewIds.outline_text_container;
                        ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
                        if (container != null) {
                            id = ViewIds.outline_text_text;
                            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
                            if (text != null) {
                                id = ViewIds.outline_text_outline_one;
                                // The four TextViewOutline lookups differ only in their ID
                                // constants. Pairing an ID with the wrong variable would compile
                                // and swap which outline each field refers to.
                                final TextViewOutline outlineOne = ViewBindings.findChildViewById(rootView, id);
                                if (outlineOne != null) {
                                    id = ViewIds.outline_text_outline_two;
                                    final TextViewOutline outlineTwo = ViewBindings.findChildViewById(rootView, id);
                                    if (outlineTwo != null) {
                                        id = ViewIds.outline_text_outline_three;
                                        final TextViewOutline outlineThree = ViewBindings
                                                .findChildViewById(rootView, id);
                                        if (outlineThree != null) {
                                            id = ViewIds.outline_text_footer;
                                            ConstraintLayout footer =
                                                    ViewBindings.findChildViewById(rootView, id);
                                            // Example trace: if everything through outlineThree is
                                            // found but footer is not, id is outline_text_footer
                                            // and the exception names that resource. The
                                            // last-outline lookup is never attempted.
                                            if (footer != null) {
                                                id = ViewIds.outline_text_last_outline;
                                                final TextViewOutline lastOutline =
                                                        ViewBindings.findChildViewById(rootView, id);
                                                if (lastOutline != null) {
                                                    // The root is cast once all eleven children exist. A
                                                    // root of another type throws ClassCastException
                                                    // rather than the missing-view exception.
                                                    return new OutlineTextBinding((ConstraintLayout) rootView, titleText, animation, subtitleText, secondAnimation, container, text, outlineOne, outlineTwo, outlineThree, footer, lastOutline);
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
        // Turns the failing ID into its resource name so the exception message points at the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
