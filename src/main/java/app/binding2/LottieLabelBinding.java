/*
 * Binds the lottie_label layout: a ConstraintLayout root with a LottieAnimationView and an
 * AppCompatTextView label. inflate creates the tree from LayoutIds.lottie_label and passes the
 * root to bind. bind returns the holder only when both children are found by ID, and otherwise
 * throws with the missing ID's resource name.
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

import resources.LayoutIds;
import app.resources.ViewIds;

/**
 * View binding for the lottie_label layout.
 */
public final class LottieLabelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final AppCompatTextView label;

    private LottieLabelBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final LottieAnimationView animation, @NonNull final AppCompatTextView label) {
        this.rootView = rootView;
        this.animation = animation;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LottieLabelBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root. Attaching is a separate
        // addView step, so bind always receives the root of this layout.
        View root = inflater.inflate(LayoutIds.lottie_label, parent, false);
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
    public static LottieLabelBinding bind(@NonNull final View rootView) {
        // The animation is looked up before the label, and id is reassigned before each lookup. If
        // the animation exists but the label does not, the exception names lottie_label_label.
        int id = ViewIds.lottie_label_animation;
        LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
        if (animation != null) {
            id = ViewIds.lottie_label_label;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                // The ConstraintLayout cast is done after both lookups succeed. Any other root
                // type throws ClassCastException.
                return new LottieLabelBinding((ConstraintLayout) rootView, animation, label);
            }
        }
        // Resolves the last tried ID to its resource name so the failure message shows which view
        // is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
