/*
 * Inflates or wraps layout/item_country and keeps its root LinearLayout, the country name text and
 * the checkmark image. inflate always ends in bind, which checks the name first and then the
 * checkmark.
 */
package xm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.R;

/** Binding of `layout/item_country`: a country's name and the mark of the chosen one. */
public final class ItemCountryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView countryName;
    @NonNull
    public final ImageView checkmark;

    private ItemCountryBinding(@NonNull LinearLayout rootView, @NonNull TextView countryName, @NonNull ImageView checkmark) {
        this.rootView = rootView;
        this.countryName = countryName;
        this.checkmark = checkmark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, so parent only supplies layout params, and
        // attachToParent true then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws a NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static ItemCountryBinding bind(@NonNull View rootView) {
        // id always holds the id being searched for, so the one exception below names the view
        // that was not found: the name if both are missing, otherwise the checkmark.
        int id = R.id.itemCountryName;
        TextView countryName = ViewBindings.findChildViewById(rootView, id);
        if (countryName != null) {
            id = R.id.itemCountryCheckmark;
            ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
            if (checkmark != null) {
                // The root must be a LinearLayout, or the cast throws ClassCastException.
                return new ItemCountryBinding((LinearLayout) rootView, countryName, checkmark);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
