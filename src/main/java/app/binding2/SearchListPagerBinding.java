/*
 * Binds a search screen whose ConstraintLayout root holds a ComposeView, a cancelable search
 * header, a RecyclerView and a ViewPager2. bind looks them up in that order and stops at the first
 * missing one, throwing an exception that names its id. It then casts the root and builds the
 * binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import fr.quanevia.design.molecules.HeaderCancelableSearch;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchListPagerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ComposeView composeView;

    public final RecyclerView recyclerView;

    public final HeaderCancelableSearch searchHeader;

    public final ViewPager2 pager;

    /**
     * The constructor takes recyclerView before searchHeader, which differs from the lookup order
     * in bind. The field types differ, so a swapped argument fails to compile.
     */
    private SearchListPagerBinding(ConstraintLayout rootView, ComposeView composeView, RecyclerView recyclerView,
                                   HeaderCancelableSearch searchHeader, ViewPager2 pager) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.recyclerView = recyclerView;
        this.searchHeader = searchHeader;
        this.pager = pager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchListPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is used for layout params only; it is added to below when attachToParent is
        // true and must then be non-null.
        View root = inflater.inflate(MainResourceIds.searchListPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchListPagerBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set before each search so a break carries the failing id to the message. For
            // example, with no recycler present, the compose and header lookups pass and the
            // message names searchListRecycler's resource.
            id = ViewIds.searchListCompose;
            // A view with this id that is not a ComposeView throws ClassCastException, not the
            // missing-id exception.
            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = ViewIds.searchListHeader;
            HeaderCancelableSearch searchHeader = (HeaderCancelableSearch) ViewBindings.findChildViewById(rootView, id);
            if (searchHeader == null) {
                break missingId;
            }

            id = ViewIds.searchListRecycler;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.searchListViewPager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all four children are found.
            return new SearchListPagerBinding((ConstraintLayout) rootView, composeView, recyclerView, searchHeader,
                    pager);
        }
        // Turns the failing id into a package:type/name string. An id unknown to the resources
        // throws Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
