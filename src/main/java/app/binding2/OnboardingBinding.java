/*
 * Binds the onboarding layout, whose ConstraintLayout root holds six required child views. inflate
 * builds MainResourceIds.onboarding and passes its root to bind. bind looks the children up in a
 * fixed order (date picker, footer button, header, big title, expert title, content frame) and
 * builds the instance only when all six are present. The first missing id is reported in a
 * NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.DatePicker;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.onboarding.presentation.view.ExpertBigTitle;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

/**
 * All fields are final and set once by the constructor. The field declaration order differs from
 * the order in which bind finds the views.
 */
public final class OnboardingBinding implements ViewBinding {

    @NonNull
    public final BigTitle bigTitle;

    @NonNull
    public final ExpertBigTitle expertTitle;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final DatePicker datePicker;

    @NonNull
    public final FooterButtonFade footerButton;

    @NonNull
    public final HeaderPrimary header;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Parameters follow bind's lookup order. The call at the end of bind must pass the views in
     * exactly this sequence.
     */
    private OnboardingBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull DatePicker datePicker,
            @NonNull FooterButtonFade footerButton,
            @NonNull HeaderPrimary header,
            @NonNull BigTitle bigTitle,
            @NonNull ExpertBigTitle expertTitle,
            @NonNull FrameLayout contentFrame
    ) {
        this.rootView = rootView;
        this.datePicker = datePicker;
        this.footerButton = footerButton;
        this.header = header;
        this.bigTitle = bigTitle;
        this.expertTitle = expertTitle;
        this.contentFrame = contentFrame;
    }

    /**
     * id is reassigned before each lookup and left unchanged when one fails. For example, with the
     * date picker and footer button present but the header lookup returning null, id holds
     * ViewIds.onboardingHeader at the throw, and the two title lookups and the frame lookup are
     * skipped.
     */
    @NonNull
    public static OnboardingBinding bind(@NonNull View rootView) {
        int id = ViewIds.onboardingDatePicker;
        DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);

        if (datePicker != null) {
            id = ViewIds.onboardingFooterButton;
            FooterButtonFade footerButton = (FooterButtonFade) ViewBindings.findChildViewById(rootView, id);

            if (footerButton != null) {
                id = ViewIds.onboardingHeader;
                HeaderPrimary header = (HeaderPrimary) ViewBindings.findChildViewById(rootView, id);

                if (header != null) {
                    id = ViewIds.onboardingBigTitle;
                    BigTitle bigTitle = (BigTitle) ViewBindings.findChildViewById(rootView, id);

                    if (bigTitle != null) {
                        id = ViewIds.onboardingExpertTitle;
                        ExpertBigTitle expertTitle = (ExpertBigTitle) ViewBindings.findChildViewById(rootView, id);

                        if (expertTitle != null) {
                            id = ViewIds.onboardingContentFrame;
                            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);

                            // Only here is rootView cast to ConstraintLayout, so a root of another
                            // class surfaces as ClassCastException after all six lookups have
                            // succeeded.
                            if (contentFrame != null) {
                                return new OnboardingBinding(
                                        (ConstraintLayout) rootView,
                                        datePicker,
                                        footerButton,
                                        header,
                                        bigTitle,
                                        expertTitle,
                                        contentFrame
                                );
                            }
                        }
                    }
                }
            }
        }

        // Reached only on a null lookup. The resource name of the id held at that moment completes
        // the message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static OnboardingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so bind receives the layout's own root. Passing parent lets the
        // inflater create layout params suited to it.
        View root = inflater.inflate(
                MainResourceIds.onboarding,
                parent,
                false
        );

        // parent must be non-null when attachToParent is true. Attaching happens before bind, so a
        // missing view is reported after the root is already in parent.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
