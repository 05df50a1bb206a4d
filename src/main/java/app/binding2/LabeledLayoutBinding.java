/*
 * Binds the labeled layout resource: a ConstraintLayout root with a content container and a label
 * text view. bind finds both children by ID and throws a NullPointerException naming the first one
 * missing. inflate inflates the resource and calls bind.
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

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class LabeledLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A descendant found by ID, so it is a different ConstraintLayout from the root, because the
     * lookup skips the root itself.
     */
    @NonNull
    public final ConstraintLayout vgLabeledContent;

    @NonNull
    public final AppCompatTextView vgLabeledText;

    private LabeledLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout vgLabeledContent, @NonNull AppCompatTextView vgLabeledText) {
        this.rootView = rootView;
        this.vgLabeledContent = vgLabeledContent;
        this.vgLabeledText = vgLabeledText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabeledLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root rather than the parent, which
        // bind needs for its cast.
        View view = inflater.inflate(MainResourceIds.labeledLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LabeledLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The content container is searched first, so if both children are missing the message
            // names vgLabeledContent.
            id = ViewIds.vgLabeledContent;
            ConstraintLayout vgLabeledContent = ViewBindings.findChildViewById(rootView, id);
            if (vgLabeledContent == null) {
                break missingId;
            }

            id = ViewIds.vgLabeledText;
            AppCompatTextView vgLabeledText = ViewBindings.findChildViewById(rootView, id);
            if (vgLabeledText == null) {
                break missingId;
            }

            // Reached only if both lookups succeeded.
            return new LabeledLayoutBinding((ConstraintLayout) rootView, vgLabeledContent,
                    vgLabeledText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
