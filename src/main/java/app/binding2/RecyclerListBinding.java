/*
 * Gives typed access to the root and five required children of the recycler_list layout: an inner
 * container, a recycler, two texts and a primary button. inflate builds the view tree, optionally
 * adds it to parent, then calls bind, which finds each child by id in a fixed order and throws on
 * the first missing. The private constructor stores all references in final fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.ButtonPrimary;

/** Binding class for a layout with a recycler, two texts and a primary button. */
public final class RecyclerListBinding implements ViewBinding {

    private final ConstraintLayout root;

    /**
     * A child found by id below the root, distinct from the root object even though both are
     * ConstraintLayout.
     */
    public final ConstraintLayout container;
    public final RecyclerView recyclerView;
    public final ButtonPrimary button;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;

    private RecyclerListBinding(
        ConstraintLayout root,
        ConstraintLayout container,
        RecyclerView recyclerView,
        AppCompatTextView title,
        AppCompatTextView subtitle,
        ButtonPrimary button
    ) {
        this.root = root;
        this.container = container;
        this.recyclerView = recyclerView;
        this.title = title;
        this.subtitle = subtitle;
        this.button = button;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Order is container, recycler, title, subtitle, button; id is reassigned before each search
     * so a failure names the first missing view. If container, recycler and title exist but
     * subtitle does not, the message uses ViewIds.recycler_list_subtitle and the button is not
     * looked up.
     */
    public static RecyclerListBinding bind(View rootView) {
        int id = ViewIds.recycler_list_container;
        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ViewIds.recycler_list_recycler;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = ViewIds.recycler_list_title;
                AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = ViewIds.recycler_list_subtitle;
                    AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = ViewIds.recycler_list_button;
                        ButtonPrimary button = (ButtonPrimary) ViewBindings.findChildViewById(rootView, id);
                        if (button != null) {
                            // Arguments follow the constructor's parameter order, where button
                            // comes last unlike in the field list; title and subtitle share a
                            // type, so a swap would compile. rootView is cast only after all
                            // children are found.
                            return new RecyclerListBinding(
                                (ConstraintLayout) rootView,
                                container,
                                recyclerView,
                                title,
                                subtitle,
                                button
                            );
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // parent only supplies layout params during inflation; addView happens before bind, so a
        // missing child is reported with the view already attached.
        View view = inflater.inflate(MainResourceIds.recycler_list, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
