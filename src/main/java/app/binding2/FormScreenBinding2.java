/*
 * Binds an inflated layout whose root is a CoordinatorLayout and exposes nine of its children,
 * among them three text-field components, a footer button, a scroll view and two titles. bind
 * looks up each child by id in a fixed order and creates the binding only when all nine are
 * present; the first absent one ends the search and is named in the exception. inflate builds the
 * layout from its resource, attaches it to the parent if asked, and then binds the new root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.TextFieldWithInfo;

/**
 * View binding for a {@link CoordinatorLayout} layout with three
 * {@link TextFieldWithInfo} fields, a {@link FooterButtonFade}, two
 * {@link AppCompatTextView} labels and a {@link BigTitle}.
 */
public final class FormScreenBinding2 implements ViewBinding {

    /**
     * The view passed to bind, cast to CoordinatorLayout; getRoot hands it back unchanged.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * firstField, secondField and thirdField share a type but are found under separate ids, so
     * each one refers to its own view.
     */
    @NonNull public final TextFieldWithInfo firstField;
    @NonNull public final TextFieldWithInfo secondField;
    /**
     * Looked up third, right after the first two fields and before the title.
     */
    @NonNull public final FooterButtonFade footerButton;
    @NonNull public final AppCompatTextView titleText;
    @NonNull public final TextFieldWithInfo thirdField;
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final ScrollView scrollView;
    @NonNull public final AppCompatTextView subtitleText;
    @NonNull public final BigTitle bigTitle;

    /**
     * Private; only bind calls it, and only after each of the nine lookups has returned a view.
     */
    private FormScreenBinding2(
            @NonNull CoordinatorLayout rootView,
            @NonNull TextFieldWithInfo firstField,
            @NonNull TextFieldWithInfo secondField,
            @NonNull FooterButtonFade footerButton,
            @NonNull AppCompatTextView titleText,
            @NonNull TextFieldWithInfo thirdField,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ScrollView scrollView,
            @NonNull AppCompatTextView subtitleText,
            @NonNull BigTitle bigTitle) {
        this.rootView = rootView;
        this.firstField = firstField;
        this.secondField = secondField;
        this.footerButton = footerButton;
        this.titleText = titleText;
        this.thirdField = thirdField;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.subtitleText = subtitleText;
        this.bigTitle = bigTitle;
    }

    /**
     * Runs nine lookups from firstField to bigTitle and returns a binding only when none of them
     * comes back null.
     */
    @NonNull
    public static FormScreenBinding2 bind(@NonNull View view) {
        int id;
        TextFieldWithInfo firstField;
        TextFieldWithInfo secondField;
        FooterButtonFade footerButton;
        AppCompatTextView titleText;
        TextFieldWithInfo thirdField;
        ConstraintLayout contentLayout;
        ScrollView scrollView;
        AppCompatTextView subtitleText;
        BigTitle bigTitle;
        // id is set before every lookup so that, on failure, it identifies the view that was not
        // found.
        id = ViewIds.formFirstField;
        firstField = ViewBindings.findChildViewById(view, id);
        if (firstField != null) {
            id = ViewIds.formSecondField;
            secondField = ViewBindings.findChildViewById(view, id);
            if (secondField != null) {
                id = ViewIds.formFooterButton;
                footerButton = ViewBindings.findChildViewById(view, id);
                if (footerButton != null) {
                    id = ViewIds.formTitleText;
                    titleText = ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = ViewIds.formThirdField;
                        thirdField = ViewBindings.findChildViewById(view, id);
                        if (thirdField != null) {
                            id = ViewIds.formContentLayout;
                            contentLayout = ViewBindings.findChildViewById(view, id);
                            if (contentLayout != null) {
                                id = ViewIds.formScrollView;
                                scrollView = ViewBindings.findChildViewById(view, id);
                                if (scrollView != null) {
                                    id = ViewIds.formSubtitleText;
                                    subtitleText = ViewBindings.findChildViewById(view, id);
                                    if (subtitleText != null) {
                                        id = ViewIds.formBigTitle;
                                        bigTitle = ViewBindings.findChildViewById(view, id);
                                        if (bigTitle != null) {
                                            // The root is cast to CoordinatorLayout without a
                                            // check, so a layout with a different root type throws
                                            // ClassCastException here even when all nine children
                                            // are present.
                                            return new FormScreenBinding2(
                                                    (CoordinatorLayout) view, firstField, secondField, footerButton,
                                                    titleText, thirdField, contentLayout, scrollView, subtitleText,
                                                    bigTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the fifth lookup, thirdField, returns null, the message names
        // formThirdField, and contentLayout, scrollView, subtitleText and bigTitle are never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FormScreenBinding2 inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root that bind needs; the
        // parent only supplies layout parameters.
        View root = inflater.inflate(MainResourceIds.formScreenLayout, parent, false);
        // When true, the root is added to the parent after inflation, which requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the CoordinatorLayout captured by bind.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
