/*
 * Gives typed access to the seven named children of a footer layout with a ConstraintLayout root:
 * a FooterButtonFade, a ShimmerFrameLayout and five text views. bind resolves all seven before it
 * constructs the binding, and inflate is a thin wrapper that creates the view and then calls bind.
 * No partly built binding is returned: either every field is set or an exception is thrown.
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

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.common.view.shimmer.ShimmerFrameLayout;
import fr.quanevia.design.atoms.buttons.FooterButtonFade;

/**
 * Binding for the footer shimmer layout.
 */
public final class FooterShimmerBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; it is the view that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout root;

    /** Footer button */
    @NonNull
    public final FooterButtonFade footerButton;

    /** Title text */
    @NonNull
    public final AppCompatTextView titleText;

    /** Subtitle text */
    @NonNull
    public final AppCompatTextView subtitleText;

    /** Description text */
    @NonNull
    public final AppCompatTextView descriptionText;

    /** Shimmer frame layout */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    /** First label */
    @NonNull
    public final AppCompatTextView firstLabel;

    /** Second label */
    @NonNull
    public final AppCompatTextView secondLabel;

    /**
     * Called only from bind, after every lookup has succeeded, so each argument is non-null.
     */
    private FooterShimmerBinding(@NonNull ConstraintLayout root,
            @NonNull FooterButtonFade footerButton,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView descriptionText,
            @NonNull ShimmerFrameLayout shimmerLayout,
            @NonNull AppCompatTextView firstLabel,
            @NonNull AppCompatTextView secondLabel) {
        this.root = root;
        this.footerButton = footerButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.shimmerLayout = shimmerLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FooterShimmerBinding bind(@NonNull View view) {
        int id;
        // Seven lookups run in this order: button, title, subtitle, description, shimmer layout,
        // first label, second label. Each one stores its id in id before searching, so a break out
        // of this block leaves id on the failed child.
        missingId: {
            id = ViewIds.footer_shimmer_button;
            FooterButtonFade footerButton = ViewBindings.findChildViewById(view, id);
            if (footerButton == null) {
                break missingId;
            }

            id = ViewIds.footer_shimmer_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.footer_shimmer_subtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.footer_shimmer_description;
            AppCompatTextView descriptionText = ViewBindings.findChildViewById(view, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ViewIds.footer_shimmer_layout;
            // A child with this id that is not a ShimmerFrameLayout fails with ClassCastException
            // at this assignment, before the null check.
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(view, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = ViewIds.footer_shimmer_first_label;
            AppCompatTextView firstLabel = ViewBindings.findChildViewById(view, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ViewIds.footer_shimmer_second_label;
            AppCompatTextView secondLabel = ViewBindings.findChildViewById(view, id);
            if (secondLabel == null) {
                break missingId;
            }

            // The root is cast only here, once all seven children have been checked above.
            return new FooterShimmerBinding((ConstraintLayout) view, footerButton, titleText, subtitleText,
                    descriptionText, shimmerLayout, firstLabel, secondLabel);
        }
        // Reached only by a break. The message ends with the resource name of the id that failed,
        // for example the second label's when only that child is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FooterShimmerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int resource = MainResourceIds.footer_shimmer;
        // attachToRoot is false, so the parent only supplies layout params; the view is added to
        // it next, and only when attachToParent is true.
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
