/*
 * Wraps a layout whose root is itself an InterceptTouchSearchView. No children are looked up, so
 * the root view is the whole binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.quanevia.design.molecules.InterceptTouchSearchView;

import app.res.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class SearchViewBinding implements ViewBinding {
    private final InterceptTouchSearchView rootView;

    private SearchViewBinding(InterceptTouchSearchView rootView) {
        this.rootView = rootView;
    }

    /**
     * Checks only for null, then casts. A non-null view of another type throws ClassCastException
     * instead of the NullPointerException used for null.
     */
    public static SearchViewBinding bind(View view) {
        if (view != null) {
            return new SearchViewBinding((InterceptTouchSearchView) view);
        }
        throw new NullPointerException("rootView");
    }

    public static SearchViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Not attached during inflation; addView runs only when attachToParent is true, and viewGroup must
        // then be non-null.
        View viewInflate = layoutInflater.inflate(LayoutIds.searchView, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    public InterceptTouchSearchView getRoot() {
        return this.rootView;
    }
}
