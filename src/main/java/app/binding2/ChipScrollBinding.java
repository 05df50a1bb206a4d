/*
 * Wraps a layout whose root is a ScrollView that holds one required ChipGroup. inflate builds the
 * view tree from its layout resource and passes it to bind, which looks up the chip group by id.
 * bind either returns a binding or throws an exception that names the id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.android.material.chip.ChipGroup;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChipScrollBinding implements ViewBinding {
    private final ScrollView rootView;

    public final ChipGroup chipGroup;

    public final ScrollView scrollView;

    private ChipScrollBinding(ScrollView rootView, ChipGroup chipGroup, ScrollView scrollView) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.scrollView = scrollView;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ChipScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can build layout params
        // suited to that parent without adding the view. The view is added below only when asked,
        // and in that case parent must be non-null.
        View root = inflater.inflate(MainResourceIds.chipScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChipScrollBinding bind(View rootView) {
        // The cast runs before any lookup, so a root that is not a ScrollView fails with
        // ClassCastException rather than the missing-id error.
        ScrollView scrollView = (ScrollView) rootView;
        int id;
        missingId: {
            id = ViewIds.chipScrollGroup;
            ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            // The same ScrollView is passed twice, so getRoot() and the scrollView field are one
            // object.
            return new ChipScrollBinding(scrollView, chipGroup, scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
