/*
 * Wraps a layout whose root view is itself the chip group: inflate creates the view, optionally
 * adds it to parent, and hands it to bind, which does no child lookups and only checks for null
 * before casting.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

import app.resources.MainResourceIds;

/** Binding class for a layout whose root node is the ChipGroup itself. */
public final class ChipGroupBinding implements ViewBinding {

    private final ChipGroup root;

    private ChipGroupBinding(ChipGroup root) {
        this.root = root;
    }

    @Override
    public ChipGroup getRoot() {
        return root;
    }

    public static ChipGroupBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A non-null root of any class other than ChipGroup fails here with a ClassCastException
        // rather than the NullPointerException above.
        return new ChipGroupBinding((ChipGroup) rootView);
    }

    public static ChipGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(MainResourceIds.chip_group, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
