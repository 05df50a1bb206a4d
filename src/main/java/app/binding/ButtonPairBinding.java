/*
 * Holds typed references to the two AppButtons, the image view and the text view of one layout
 * whose root is a FrameLayout. inflate builds the view tree and hands its root to bind. bind looks
 * up each child by id in a fixed order and builds the binding only when all four are found,
 * otherwise it throws. The constructor is private, so the two static methods are the only way to
 * get an instance, and every public field is then non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.AppButton;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class ButtonPairBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AppButton primaryButton;
    public final AppButton secondaryButton;
    public final AppCompatImageView icon;
    public final AppCompatTextView label;

    private ButtonPairBinding(FrameLayout rootView, AppButton primaryButton, AppButton secondaryButton, AppCompatImageView icon, AppCompatTextView label) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ButtonPairBinding bind(View rootView) {
        int id = ViewIds.primaryButton;
        AppButton primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton != null) {
            // The secondary button is looked up under ViewIds.secondaryText. id is reassigned
            // before each lookup so the exception below can report the step that failed.
            id = ViewIds.secondaryText;
            AppButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton != null) {
                id = ViewIds.icon;
                AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = ViewIds.text;
                    AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
                    if (label != null) {
                        // Throws ClassCastException if rootView is not a FrameLayout.
                        return new ButtonPairBinding((FrameLayout) rootView, primaryButton, secondaryButton, icon, label);
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and the lookups stop at the first null, so id
        // names the first missing view. For example, a found primary button with an absent
        // secondary leaves id at ViewIds.secondaryText.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ButtonPairBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root rather than parent, so bind receives
        // the right view. attachToParent true needs a non-null parent for addView.
        View root = layoutInflater.inflate(LayoutIds.buttonPair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
