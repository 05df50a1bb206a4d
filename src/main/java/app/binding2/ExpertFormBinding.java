/*
 * Binds the expert form layout to typed, final references to six required child views. inflate
 * builds the tree from MainResourceIds.expertForm and passes its root to bind. bind looks up each
 * child by id, casts the root to ConstraintLayout and calls the private constructor. bind can also
 * take a root inflated elsewhere, and it throws rather than return a partial binding when any
 * child is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.DatePicker;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.onboarding.presentation.view.ExpertBigTitle;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExpertFormBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot hands back this same object.
     */
    private final ConstraintLayout rootView;
    @NonNull
    public final DatePicker datePicker;
    @NonNull
    public final FooterButtonFade footerButton;
    @NonNull
    public final BigTitle bigTitle;
    @NonNull
    public final HeaderPrimary header;
    @NonNull
    public final ExpertBigTitle expertTitle;
    @NonNull
    public final FrameLayout container;

    /**
     * Private, so instances come only from bind, after every view was found non-null.
     */
    private ExpertFormBinding(@NonNull ConstraintLayout rootView, @NonNull DatePicker datePicker,
      @NonNull FooterButtonFade footerButton, @NonNull BigTitle bigTitle,
      @NonNull HeaderPrimary header, @NonNull ExpertBigTitle expertTitle,
      @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.datePicker = datePicker;
        this.footerButton = footerButton;
        this.bigTitle = bigTitle;
        this.header = header;
        this.expertTitle = expertTitle;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes parent to the inflater so the root's layout parameters are resolved against it. The
     * root is attached only when attachToParent is true, through addView, and parent must then be
     * non-null.
     */
    @NonNull
    public static ExpertFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.expertForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ExpertFormBinding.bind(root);
    }

    @NonNull
    public static ExpertFormBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id that was not
        // found. A full match returns from inside and never reaches the code below.
        missingId: {
            id = ViewIds.expertFormDatePicker;
            DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = ViewIds.expertFormFooterButton;
            FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
            if (footerButton == null) {
                break missingId;
            }

            id = ViewIds.expertFormHeader;
            HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.expertFormBigTitle;
            BigTitle bigTitle = ViewBindings.findChildViewById(rootView, id);
            if (bigTitle == null) {
                break missingId;
            }

            id = ViewIds.expertFormExpertTitle;
            ExpertBigTitle expertTitle = ViewBindings.findChildViewById(rootView, id);
            if (expertTitle == null) {
                break missingId;
            }

            id = ViewIds.expertFormContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
            // all six children were found.
            return new ExpertFormBinding((ConstraintLayout) rootView, datePicker, footerButton,
                    bigTitle, header, expertTitle, container);
        }
        // getResourceName gives the id's full package:type/entry name, so a missing footer button
        // produces the message prefix followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
