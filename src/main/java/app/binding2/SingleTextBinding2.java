/*
 * Binds a layout with a LinearLayout root and one text view found under ViewIds.labelText. inflate
 * builds MainResourceIds.singleText2, optionally attaches it to a parent, then calls bind, which
 * throws if the text view is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class SingleTextBinding2 implements ViewBinding {

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    private final LinearLayout rootView;

    private SingleTextBinding2(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatTextView label
    ) {
        this.rootView = rootView;
        this.label = label;
    }

    /**
     * With a single lookup, the null check is a guard clause rather than a nested chain. A null
     * result throws with the labelText resource name in the message.
     */
    @NonNull
    public static SingleTextBinding2 bind(@NonNull View rootView) {
        int id = ViewIds.labelText;
        AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

        if (label == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(rootView.getResources().getResourceName(id))
            );
        }

        // The LinearLayout cast of the root runs only after the label has been found. A root of
        // another class fails here with ClassCastException.
        return new SingleTextBinding2((LinearLayout) rootView, label);
    }

    @NonNull
    public static SingleTextBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so bind receives the inflated root. parent must be non-null when
        // attachToParent is true, since addView is called on it.
        View root = inflater.inflate(
                MainResourceIds.singleText2,
                parent,
                false
        );

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
