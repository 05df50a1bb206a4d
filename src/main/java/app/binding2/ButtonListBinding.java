/*
 * Groups the views of the button-list layout into one object whose fields point at them. inflate
 * builds the tree from MainResourceIds.buttonListLayout and passes its root to bind, which looks
 * up six required children by ID and stores them with the root in final fields. The constructor is
 * private and only bind calls it, after every lookup has succeeded, so each binding that is
 * returned has no null field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.ButtonInList;

public final class ButtonListBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final ButtonInList button1;

    public final TextView title;

    public final TextView subtitle;

    public final ButtonInList button2;

    public final AppCompatImageView icon;

    public final ButtonInList button3;

    private ButtonListBinding(ConstraintLayout root, ButtonInList button1, TextView title,
                              TextView subtitle, ButtonInList button2, AppCompatImageView icon,
                              ButtonInList button3) {
        this.root = root;
        this.button1 = button1;
        this.title = title;
        this.subtitle = subtitle;
        this.button2 = button2;
        this.icon = icon;
        this.button3 = button3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ButtonListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToRoot false and then added by hand, so parent can still
        // supply layout parameters while the method keeps hold of the inflated root. When
        // attachToParent is true, parent must not be null, or addView throws.
        View root = inflater.inflate(MainResourceIds.buttonListLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonListBinding bind(View rootView) {
        // id always holds the last ID tried, so the code after the chain names the view that was
        // not found. For example, if the subtitle is absent, id is ViewIds.buttonListSubtitle when
        // control falls through, and that resource name ends up in the exception message.
        int id = ViewIds.firstListButton;
        ButtonInList button1 = ViewBindings.findChildViewById(rootView, id);
        if (button1 != null) {
            id = ViewIds.buttonListTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ViewIds.buttonListSubtitle;
                TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    id = ViewIds.secondListButton;
                    ButtonInList button2 = ViewBindings.findChildViewById(rootView, id);
                    if (button2 != null) {
                        id = ViewIds.buttonListIcon;
                        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
                        if (icon != null) {
                            id = ViewIds.thirdListButton;
                            ButtonInList button3 = ViewBindings.findChildViewById(rootView, id);
                            if (button3 != null) {
                                // The cast assumes the layout's root is a ConstraintLayout; any
                                // other root type throws ClassCastException here instead of
                                // returning a binding.
                                return new ButtonListBinding((ConstraintLayout) rootView, button1, title, subtitle, button2, icon, button3);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
