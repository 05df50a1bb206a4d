/*
 * Gives typed access to a screen rooted at a ConstraintLayout with a header, a subtitle, a
 * RecyclerView and a footer button. inflate turns a layout resource into the tree and passes it to
 * bind. bind resolves the four children by id in sequence and builds the binding only when none is
 * missing.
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

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.HeaderPrimary;

public final class RecyclerFooterBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Only the reference is held; this binding sets no adapter or layout manager on it.
     */
    public final RecyclerView list;

    public final FooterButtonFade footerButton;

    public final AppCompatTextView subtitle;

    public final HeaderPrimary header;

    private RecyclerFooterBinding(ConstraintLayout root, RecyclerView list,
            FooterButtonFade footerButton, AppCompatTextView subtitle, HeaderPrimary header) {
        this.root = root;
        this.list = list;
        this.footerButton = footerButton;
        this.subtitle = subtitle;
        this.header = header;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Stops at the first missing child: with both list and header absent, the exception names the
     * list's id, since it is checked first.
     */
    public static RecyclerFooterBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.recyclerFooterList;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ViewIds.recyclerFooterButton;
            FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
            if (footerButton == null) {
                break missingId;
            }

            id = ViewIds.recyclerFooterSubtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.recyclerFooterHeader;
            HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root, else ClassCastException.
            return new RecyclerFooterBinding((ConstraintLayout) rootView, list, footerButton, subtitle, header);
        }
        // getResourceName maps the failed id back to a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RecyclerFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is kept false during inflation so parent only supplies layout params; addView
        // below attaches when asked and needs a non-null parent.
        View root = inflater.inflate(MainResourceIds.recyclerFooterLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
