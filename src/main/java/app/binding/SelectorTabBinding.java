/*
 * Finds the icon and name views of a selector tab inside whatever view holds them. selector_tab is
 * a merge layout, so its children have no root of their own. inflate puts them into parent and
 * binds parent, and bind can also be called on a view that already contains them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.R;

/**
 * Binding of a selector tab merged into its parent (`layout/selector_tab`, a merge layout): the tab's icon and name.
 */
public final class SelectorTabBinding implements ViewBinding {
    private final View rootView;
    public final AppCompatImageView tabIcon;
    public final AppCompatTextView tabTextView;

    private SelectorTabBinding(View rootView, AppCompatImageView tabIcon, AppCompatTextView tabTextView) {
        this.rootView = rootView;
        this.tabIcon = tabIcon;
        this.tabTextView = tabTextView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static SelectorTabBinding bind(View rootView) {
        // id always holds the id looked up last, so the exception below names whichever view was
        // missing, the icon or the text.
        int id = R.id.tabIcon;
        AppCompatImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
        if (tabIcon != null) {
            id = R.id.tabTextView;
            AppCompatTextView tabTextView = ViewBindings.findChildViewById(rootView, id);
            if (tabTextView != null) {
                return new SelectorTabBinding(rootView, tabIcon, tabTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** The children are merged into parent, which then is the root. */
    public static SelectorTabBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // A merge layout can only be inflated into an existing parent, so parent is checked before
        // inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(R.layout.selector_tab, parent);
        return bind(parent);
    }
}
