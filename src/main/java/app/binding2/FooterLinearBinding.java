/*
 * Gives typed access to the root and four required children of the footer_linear layout. inflate
 * builds the view tree, optionally adds it to parent, then calls bind, which finds each child by
 * id in a fixed order and throws on the first one missing. Fields are final and set once by the
 * private constructor, so the binding is tied to a single inflated tree.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;

/** Binding class for a layout with a linear layout, two texts and a fade footer button. */
public final class FooterLinearBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final FooterButtonFade footerButton;
    public final LinearLayout layout;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;

    private FooterLinearBinding(
        ConstraintLayout root,
        LinearLayout layout,
        FooterButtonFade footerButton,
        AppCompatTextView firstText,
        AppCompatTextView secondText
    ) {
        this.root = root;
        this.layout = layout;
        this.footerButton = footerButton;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Order is layout, button, first text, second text; id always holds the id just searched. If
     * layout and button exist but the first text is missing, the exception names
     * ViewIds.footer_linear_first_text and the second text is never looked up.
     */
    public static FooterLinearBinding bind(View rootView) {
        int id = ViewIds.footer_linear_layout;
        LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layout != null) {
            id = ViewIds.footer_linear_button;
            FooterButtonFade footerButton = (FooterButtonFade) ViewBindings.findChildViewById(rootView, id);
            if (footerButton != null) {
                id = ViewIds.footer_linear_first_text;
                AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (firstText != null) {
                    id = ViewIds.footer_linear_second_text;
                    AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (secondText != null) {
                        // firstText and secondText have the same type, so a swap would compile
                        // silently; keep arguments in constructor parameter order, which differs
                        // from the field declaration order.
                        return new FooterLinearBinding(
                            (ConstraintLayout) rootView,
                            layout,
                            footerButton,
                            firstText,
                            secondText
                        );
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FooterLinearBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // bind runs after addView, so if a required child is missing the exception is raised with
        // the view already attached to parent; a true flag with a null parent fails at addView.
        View view = inflater.inflate(MainResourceIds.footer_linear, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
