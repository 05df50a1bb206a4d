/*
 * Binds the button layout resource, whose LinearLayout root must contain an AppButton descendant.
 * inflate creates the tree and delegates to bind, which looks the button up and wraps both views.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.AppButton;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ButtonLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppButton button;

    private ButtonLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull AppButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the view is added to it below when
        // attachToParent is true.
        View view = inflater.inflate(MainResourceIds.buttonLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ButtonLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up so that the error after the block can name it.
        int id;
        missingId: {
            id = ViewIds.button;
            AppButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after the button was found.
            return new ButtonLayoutBinding((LinearLayout) rootView, button);
        }
        // Reached only when the button lookup broke out. getResourceName turns the numeric ID into
        // a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
