/*
 * Keeps direct references to the five child views of the button card layout, so callers do not
 * repeat id lookups. inflate builds the view tree from the layout resource and hands it to bind.
 * bind resolves each child by id in a fixed order and stops at the first one it cannot find.
 * Instances are created only through bind, and every field is non-null once construction returns.
 */
package app.binding2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.ButtonPrimary;

/**
 * Binding de la carte bouton : icône, bouton primaire et trois textes.
 */
public final class ButtonCardBinding implements ViewBinding {
    /**
     * This is the same object as the View passed to bind, which casts it, so a root of any other
     * class throws ClassCastException.
     */
    private final ConstraintLayout root;

    public final AppCompatImageView iconImage;
    public final ButtonPrimary primaryButton;
    public final AppCompatTextView titleText;
    public final TextView bodyText;
    public final TextView footerText;

    private ButtonCardBinding(ConstraintLayout root, AppCompatImageView iconImage, ButtonPrimary primaryButton, AppCompatTextView titleText, TextView bodyText, TextView footerText) {
        this.root = root;
        this.iconImage = iconImage;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() { return root; }

    public static ButtonCardBinding bind(View rootView) {
        int id;

        // id is reassigned before every lookup, so on a break it still holds the id of the first
        // view that came back null. If the layout lacks both the icon and the title, only the
        // icon's id is reported.
        missingId:
        {
            id = ViewIds.buttonCardIcon;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;

            id = ViewIds.buttonCardButton;
            ButtonPrimary primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) break missingId;

            id = ViewIds.buttonCardTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = ViewIds.buttonCardBody;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) break missingId;

            id = ViewIds.buttonCardFooter;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) break missingId;

            return new ButtonCardBinding((ConstraintLayout) rootView, iconImage, primaryButton, titleText, bodyText, footerText);
        }

        // getResourceName turns the int id into its full package:type/entry name for the message.
        // A null rootView also ends up here, because findChildViewById returns null for it, and
        // then fails with a plain NullPointerException.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public static ButtonCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ButtonCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply layout params while the
        // addView decision stays here. attachToParent true with a null parent throws at addView,
        // and the view is added before bind checks it.
        View view = inflater.inflate(MainResourceIds.buttonCard, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
