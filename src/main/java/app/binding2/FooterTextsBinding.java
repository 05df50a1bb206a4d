/*
 * Binds the footer-texts layout resource: a ConstraintLayout root containing a fading footer
 * button and two text views. bind looks up the three children by ID in field order and throws
 * naming the first one that is missing. It builds the binding only when all three are found.
 * inflate inflates the resource and delegates to bind.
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

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class FooterTextsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FooterButtonFade footerButton;

    @NonNull
    public final AppCompatTextView tvText2;

    @NonNull
    public final AppCompatTextView tvText3;

    /**
     * Called only from bind, with arguments in the same order as the lookups.
     */
    private FooterTextsBinding(@NonNull ConstraintLayout rootView,
            @NonNull FooterButtonFade footerButton, @NonNull AppCompatTextView tvText2,
            @NonNull AppCompatTextView tvText3) {
        this.rootView = rootView;
        this.footerButton = footerButton;
        this.tvText2 = tvText2;
        this.tvText3 = tvText3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterTextsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params; the inflated view is added to it below only when
        // attachToParent is true.
        View view = inflater.inflate(MainResourceIds.footerTexts, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FooterTextsBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the error path can report which ID failed.
        int id;
        missingId: {
            id = ViewIds.footerButton;
            FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
            if (footerButton == null) {
                break missingId;
            }

            id = ViewIds.tvText2;
            AppCompatTextView tvText2 = ViewBindings.findChildViewById(rootView, id);
            if (tvText2 == null) {
                break missingId;
            }

            id = ViewIds.tvText3;
            AppCompatTextView tvText3 = ViewBindings.findChildViewById(rootView, id);
            if (tvText3 == null) {
                break missingId;
            }

            // The root is cast after the lookups, so a missing child is reported before any type
            // mismatch of the root.
            return new FooterTextsBinding((ConstraintLayout) rootView, footerButton, tvText2,
                    tvText3);
        }
        // Example: if footerButton and tvText2 are found but tvText3 is not, id holds
        // ViewIds.tvText3 and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
