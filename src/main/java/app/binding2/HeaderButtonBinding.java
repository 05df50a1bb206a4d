/*
 * Binds the header_button layout, which has a ConstraintLayout root holding a HeaderPrimary, a
 * ButtonPrimary, a BigTitle and an AppCompatTextView subtitle. inflate inflates
 * LayoutIds.header_button and delegates to bind. bind resolves the four children in order (header,
 * button, title, subtitle) and stops at the first absent one. It throws a NullPointerException
 * naming that ID, so a binding is only returned with every field non-null.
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

import fr.quanevia.design.atoms.buttons.ButtonPrimary;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.HeaderPrimary;

import resources.LayoutIds;
import app.resources.ViewIds;

/**
 * View binding for the header_button layout.
 */
public final class HeaderButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HeaderPrimary header;

    @NonNull
    public final ButtonPrimary button;

    @NonNull
    public final BigTitle title;

    @NonNull
    public final AppCompatTextView subtitle;

    /**
     * Arguments arrive in the same order bind looks them up, and each has a distinct type, so a
     * misplaced argument would fail to compile.
     */
    private HeaderButtonBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final HeaderPrimary header, @NonNull final ButtonPrimary button,
            @NonNull final BigTitle title, @NonNull final AppCompatTextView subtitle) {
        this.rootView = rootView;
        this.header = header;
        this.button = button;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HeaderButtonBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The layout is inflated unattached so the returned view is its own root. Passing parent
        // still lets the inflater build matching layout params before addView is called.
        View root = inflater.inflate(LayoutIds.header_button, parent, false);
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
    public static HeaderButtonBinding bind(@NonNull final View rootView) {
        // The lookups run in a fixed order. id is updated before each one, so a failure leaves it
        // set to the first missing view; if only the subtitle is missing, the message names
        // header_button_subtitle.
        int id = ViewIds.header_button_header;
        HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = ViewIds.header_button_button;
            ButtonPrimary button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ViewIds.header_button_title;
                BigTitle title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = ViewIds.header_button_subtitle;
                    AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        // The root is cast to ConstraintLayout only once all four children exist,
                        // so a wrong root type shows up as a ClassCastException.
                        return new HeaderButtonBinding((ConstraintLayout) rootView, header, button, title, subtitle);
                    }
                }
            }
        }
        // Reached on the first null lookup. getResourceName turns the numeric id into a readable
        // name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
