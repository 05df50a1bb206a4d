/*
 * Binds a placeholder layout built around a ShimmerFrameLayout: four plain placeholder views, a
 * caption, a FrameLayout container and the shimmer itself under a ConstraintLayout root. inflate
 * creates the tree, and bind resolves the seven children by id in order, throwing with the
 * resource name of the first missing id. The four placeholders are held only as View, with no
 * cast. innerLayout is filled with the root view rather than with a looked-up child.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.common.view.shimmer.ShimmerFrameLayout;

public final class ShimmerPlaceholderBinding implements ViewBinding {
    /**
     * Like the other placeholders, this is typed as plain View, so a view of any class with the id
     * is accepted.
     */
    @NonNull
    public final View fourthPlaceholder;

    /**
     * Same object as the root; bind passes the cast root both as the root and as this field.
     */
    @NonNull
    public final ConstraintLayout innerLayout;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View firstPlaceholder;

    @NonNull
    public final ShimmerFrameLayout shimmer;

    @NonNull
    public final View secondPlaceholder;

    @NonNull
    public final View thirdPlaceholder;

    public final AppCompatTextView captionText;

    @NonNull
    public final FrameLayout frameContainer;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ShimmerPlaceholderBinding(@NonNull ConstraintLayout rootView, @NonNull View firstPlaceholder,
                                      @NonNull ShimmerFrameLayout shimmer, @NonNull View secondPlaceholder,
                                      @NonNull View thirdPlaceholder, @NonNull AppCompatTextView captionText,
                                      @NonNull FrameLayout frameContainer, @NonNull View fourthPlaceholder,
                                      @NonNull ConstraintLayout innerLayout) {
        this.rootView = rootView;
        this.firstPlaceholder = firstPlaceholder;
        this.shimmer = shimmer;
        this.secondPlaceholder = secondPlaceholder;
        this.thirdPlaceholder = thirdPlaceholder;
        this.captionText = captionText;
        this.frameContainer = frameContainer;
        this.fourthPlaceholder = fourthPlaceholder;
        this.innerLayout = innerLayout;
    }

    @NonNull
    public static ShimmerPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Returns the layout's own root rather than parent because attachToRoot is false; parent
        // only contributes layout parameters.
        View v = inflater.inflate(MainResourceIds.shimmerPlaceholderLayout, parent, false);
        // attachToParent true with a null parent throws NullPointerException here.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
        // The placeholders are fetched without a cast, so for them only absence can fail binding.
        // Typed lookups such as shimmer can also fail their cast.
        int id = ViewIds.shimmerFirstPlaceholder;
        View firstPlaceholder = ViewBindings.findChildViewById(rootView, id);
        if (firstPlaceholder != null) {
            id = ViewIds.shimmer;
            ShimmerFrameLayout shimmer =
                    (ShimmerFrameLayout)ViewBindings.findChildViewById(rootView, id);
            if (shimmer != null) {
                id = ViewIds.shimmerSecondPlaceholder;
                View secondPlaceholder = ViewBindings.findChildViewById(rootView, id);
                if (secondPlaceholder != null) {
                    id = ViewIds.shimmerThirdPlaceholder;
                    View thirdPlaceholder = ViewBindings.findChildViewById(rootView, id);
                    if (thirdPlaceholder != null) {
                        id = ViewIds.shimmerCaption;
                        AppCompatTextView captionText =
                                (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                        if (captionText != null) {
                            // id advances with each lookup. For example, with the caption found
                            // and the frame container missing, the exception names
                            // shimmerFrameContainer.
                            id = ViewIds.shimmerFrameContainer;
                            FrameLayout frameContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                            if (frameContainer != null) {
                                id = ViewIds.shimmerFourthPlaceholder;
                                View fourthPlaceholder = ViewBindings.findChildViewById(rootView, id);
                                if (fourthPlaceholder != null) {
                                    // The root is cast twice, once for rootView and once for
                                    // innerLayout, so both fields point to the same
                                    // ConstraintLayout.
                                    return new ShimmerPlaceholderBinding((ConstraintLayout)rootView,
                                            firstPlaceholder, shimmer, secondPlaceholder, thirdPlaceholder,
                                            captionText, frameContainer, fourthPlaceholder,
                                            (ConstraintLayout)rootView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is built from the last id tried, which is the one whose lookup returned
        // null.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
