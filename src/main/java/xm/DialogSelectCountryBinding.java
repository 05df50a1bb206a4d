/*
 * Inflates or wraps layout/dialog_select_country and holds its root LinearLayout and the list,
 * which is found by the id selectCountryList. inflate always goes through bind, which checks that
 * the list exists.
 */
package xm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.R;

/** Binding of `layout/dialog_select_country`: the list of countries of SelectCountryBottomDialog. */
public final class DialogSelectCountryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;

    private DialogSelectCountryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params from that
        // parent. attachToParent then adds the root by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_select_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws a NullPointerException naming the view the layout lacks. */
    @NonNull
    public static DialogSelectCountryBinding bind(@NonNull View rootView) {
        // The search covers only the root's descendants, not the root itself.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.selectCountryList);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.selectCountryList));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new DialogSelectCountryBinding((LinearLayout) rootView, recyclerView);
    }
}
