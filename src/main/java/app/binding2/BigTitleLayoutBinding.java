/*
 * Gives typed access to the views of the big-title layout resource. inflate builds the view tree
 * and passes it to bind. bind finds eight required descendants by ID and hands them, with the
 * root, to the private constructor. A tree inflated elsewhere can be bound by calling bind
 * directly. Every field is final and set once, so a binding reflects the tree as it stood when
 * bind ran. If any required view is absent, bind throws before an instance exists.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.BigTitle;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class BigTitleLayoutBinding implements ViewBinding {

    /**
     * Root of the inflated tree, exposed through getRoot. bind casts the passed view to
     * ConstraintLayout after its lookups, so a root of another type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomEdge;

    @NonNull
    public final AppCompatImageView bottomEdgeFirst;

    @NonNull
    public final AppCompatImageView bottomEdgeSecond;

    @NonNull
    public final FooterButtonFade fbStart;

    @NonNull
    public final ConstraintLayout rootFragment;

    @NonNull
    public final AppCompatImageView topEdgeFirst;

    @NonNull
    public final AppCompatImageView topEdgeSecond;

    @NonNull
    public final BigTitle tvBigTitle;

    /**
     * Reached only from bind, after every lookup has found a view. Parameters are positional, so
     * their order must match the argument order in bind.
     */
    private BigTitleLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomEdge, @NonNull AppCompatImageView bottomEdgeFirst,
            @NonNull AppCompatImageView bottomEdgeSecond, @NonNull FooterButtonFade fbStart,
            @NonNull ConstraintLayout rootFragment, @NonNull AppCompatImageView topEdgeFirst,
            @NonNull AppCompatImageView topEdgeSecond, @NonNull BigTitle tvBigTitle) {
        this.rootView = rootView;
        this.bottomEdge = bottomEdge;
        this.bottomEdgeFirst = bottomEdgeFirst;
        this.bottomEdgeSecond = bottomEdgeSecond;
        this.fbStart = fbStart;
        this.rootFragment = rootFragment;
        this.topEdgeFirst = topEdgeFirst;
        this.topEdgeSecond = topEdgeSecond;
        this.tvBigTitle = tvBigTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BigTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
        // parent without adding the view, and the returned view stays the layout root that bind
        // expects. Attaching, when requested, is done just below.
        View view = inflater.inflate(MainResourceIds.bigTitleLayout, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BigTitleLayoutBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, when a lookup breaks out of the block, id still names
        // the view that was missing.
        int id;
        missingId: {
            id = ViewIds.bottomEdge;
            // findChildViewById searches the descendants of rootView, skips rootView itself, and
            // returns null when no descendant has the ID.
            ConstraintLayout bottomEdge = ViewBindings.findChildViewById(rootView, id);
            if (bottomEdge == null) {
                break missingId;
            }

            id = ViewIds.bottomEdgeFirst;
            AppCompatImageView bottomEdgeFirst = ViewBindings.findChildViewById(rootView, id);
            if (bottomEdgeFirst == null) {
                break missingId;
            }

            id = ViewIds.bottomEdgeSecond;
            AppCompatImageView bottomEdgeSecond = ViewBindings.findChildViewById(rootView, id);
            if (bottomEdgeSecond == null) {
                break missingId;
            }

            id = ViewIds.fbStart;
            FooterButtonFade fbStart = ViewBindings.findChildViewById(rootView, id);
            if (fbStart == null) {
                break missingId;
            }

            id = ViewIds.rootFragment;
            ConstraintLayout rootFragment = ViewBindings.findChildViewById(rootView, id);
            if (rootFragment == null) {
                break missingId;
            }

            id = ViewIds.topEdgeFirst;
            AppCompatImageView topEdgeFirst = ViewBindings.findChildViewById(rootView, id);
            if (topEdgeFirst == null) {
                break missingId;
            }

            id = ViewIds.topEdgeSecond;
            AppCompatImageView topEdgeSecond = ViewBindings.findChildViewById(rootView, id);
            if (topEdgeSecond == null) {
                break missingId;
            }

            id = ViewIds.tvBigTitle;
            BigTitle tvBigTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBigTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned a view.
            return new BigTitleLayoutBinding((ConstraintLayout) rootView, bottomEdge,
                    bottomEdgeFirst, bottomEdgeSecond, fbStart, rootFragment, topEdgeFirst,
                    topEdgeSecond, tvBigTitle);
        }
        // Example: if the first three lookups succeed and fbStart is null, id equals
        // ViewIds.fbStart here, and the message ends with its full resource name in
        // package:type/entry form. The search stops at the first gap, so any later missing views
        // go unreported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
