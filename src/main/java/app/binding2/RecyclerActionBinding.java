/*
 * Binds a ConstraintLayout root that holds a RecyclerView, a LinearLayout container, a
 * ButtonPrimary, a title, an icon and a subtitle, six children each exposed as a public final
 * field. bind resolves them in a fixed order and either returns a complete binding or throws
 * naming the first missing id. inflate builds the view from recycler_action, attaches it on
 * request and then passes it to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.ButtonPrimary;

public final class RecyclerActionBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; it is the same view that bind received.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ButtonPrimary button;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The parameter order follows the lookup order in bind, not the alphabetical order of the
     * field declarations.
     */
    private RecyclerActionBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout container, @NonNull ButtonPrimary button,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView icon,
            @NonNull AppCompatTextView subtitleText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.container = container;
        this.button = button;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerActionBinding bind(@NonNull View view) {
        int id;
        // The lookup order is list, container, button, title, icon, subtitle. If the container and
        // the subtitle are both missing, the break after the container lookup leaves id on
        // recycler_action_container, and the subtitle is never searched.
        missingId: {
            id = ViewIds.recycler_action_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.recycler_action_container;
            // Typed as LinearLayout; a child with this id of another type fails with
            // ClassCastException at this assignment.
            LinearLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.recycler_action_button;
            ButtonPrimary button = ViewBindings.findChildViewById(view, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.recycler_action_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.recycler_action_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.recycler_action_subtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new RecyclerActionBinding((ConstraintLayout) view, recyclerView, container, button,
                    titleText, icon, subtitleText);
        }
        // Reached only by a break; the message appends the resource name of the failed id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RecyclerActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int resource = MainResourceIds.recycler_action;
        // attachToRoot is false, so parent only supplies layout params; the view is added to it
        // next, and only when attachToParent is true.
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
