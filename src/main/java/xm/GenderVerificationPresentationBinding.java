/*
 * Inflates or wraps layout/gender_verification_presentation and keeps its root LinearLayout and
 * the start button. Every inflate path goes through bind, which throws if the button is missing.
 */
package xm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/gender_verification_presentation`: the button that starts the gender check. */
public final class GenderVerificationPresentationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button startVerificationButton;

    private GenderVerificationPresentationBinding(@NonNull LinearLayout rootView, @NonNull Button startVerificationButton) {
        this.rootView = rootView;
        this.startVerificationButton = startVerificationButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GenderVerificationPresentationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are ignored and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GenderVerificationPresentationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached against parent only for its layout params, so
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.gender_verification_presentation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws a NullPointerException naming the view the layout lacks. */
    @NonNull
    public static GenderVerificationPresentationBinding bind(@NonNull View rootView) {
        // The button is searched for only among the root's descendants, and a view of another
        // class with this id would fail the cast to Button.
        Button button = ViewBindings.findChildViewById(rootView, R.id.startVerificationButton);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.startVerificationButton));
        }
        // A root that is not a LinearLayout throws ClassCastException here.
        return new GenderVerificationPresentationBinding((LinearLayout) rootView, button);
    }
}
