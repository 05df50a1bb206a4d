/*
 * Wraps an inflated overlay layout so callers reach its title and reveal button as typed fields.
 * inflate builds the view tree and passes it to bind, which looks up both required children and
 * builds the binding only when both are found; getRoot returns the outer ConstraintLayout so it
 * can be placed in a hierarchy.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.R;

/**
 * Binding of the overlay drawn over sensitive content (`layout/sensitive_overlay`): its title and the reveal button.
 */
public final class SensitiveOverlayBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView title;
    public final AppCompatButton revealButton;

    private SensitiveOverlayBinding(ConstraintLayout rootView, AppCompatTextView title, AppCompatButton revealButton) {
        this.rootView = rootView;
        this.title = title;
        this.revealButton = revealButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SensitiveOverlayBinding bind(View rootView) {
        // id is set before each lookup so that, when one fails, the exception names the view that
        // was missing: title first, then revealButton.
        int id = R.id.title;
        AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.revealButton;
            AppCompatButton revealButton = ViewBindings.findChildViewById(rootView, id);
            if (revealButton != null) {
                return new SensitiveOverlayBinding((ConstraintLayout) rootView, title, revealButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static SensitiveOverlayBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the returned view is the layout root itself; when
        // asked, it is then added to parent, which must be non-null in that case.
        View root = layoutInflater.inflate(R.layout.sensitive_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
