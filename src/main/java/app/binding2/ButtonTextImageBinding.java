/*
 * Holds the views of the button, text and image layout. inflate creates the tree from
 * MainResourceIds.buttonTextImageLayout, and bind looks up five required children and keeps them
 * with the LinearLayout root. A missing child ends bind with a NullPointerException that carries
 * that child's resource name, so a binding that is returned always has all five fields set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.ButtonPrimary;

public final class ButtonTextImageBinding implements ViewBinding {

    private final LinearLayout root;

    public final ButtonPrimary button;

    public final AppCompatTextView label;

    public final AppCompatImageView icon;

    public final AppCompatTextView subtitle;

    public final AppCompatTextView caption;

    private ButtonTextImageBinding(LinearLayout root, ButtonPrimary button, AppCompatTextView label,
                                   AppCompatImageView icon, AppCompatTextView subtitle,
                                   AppCompatTextView caption) {
        this.root = root;
        this.button = button;
        this.label = label;
        this.icon = icon;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ButtonTextImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards keeps the return value the inflated
        // root rather than parent. parent may be null only when attachToParent is false.
        View root = inflater.inflate(MainResourceIds.buttonTextImageLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonTextImageBinding bind(View rootView) {
        // Each lookup runs only if the one before it succeeded, and id is updated before each
        // lookup. For example, if the icon is missing, id stays ViewIds.actionIcon, and the
        // subtitle and caption are never searched for.
        int id = ViewIds.actionButton;
        ButtonPrimary button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ViewIds.actionLabel;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                id = ViewIds.actionIcon;
                AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = ViewIds.actionSubtitle;
                    AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = ViewIds.actionCaption;
                        AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
                        if (caption != null) {
                            // rootView must be a LinearLayout, or this cast throws
                            // ClassCastException.
                            return new ButtonTextImageBinding((LinearLayout) rootView, button, label, icon, subtitle, caption);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
