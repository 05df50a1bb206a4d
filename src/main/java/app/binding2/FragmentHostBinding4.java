/*
 * Binds a layout made of a title header and a fragment container. inflate inflates it and calls
 * bind, which requires both children beneath a ConstraintLayout root. If either is missing, bind
 * throws a NullPointerException naming the first ID it did not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.molecules.HeaderTitle;

public final class FragmentHostBinding4 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final HeaderTitle header;

    /**
     * A FragmentContainerView is the host view fragments are placed into; the binding only keeps a
     * reference to it.
     */
    public final FragmentContainerView fragmentContainer;

    private FragmentHostBinding4(ConstraintLayout rootView, HeaderTitle headerTitle, FragmentContainerView fragmentContainerView) {
        this.rootView = rootView;
        this.header = headerTitle;
        this.fragmentContainer = fragmentContainerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentHostBinding4 bind(View view) {
        int i = ViewIds.fragment_host_header;
        HeaderTitle headerTitle = (HeaderTitle) ViewBindings.findChildViewById(view, i);
        // If the header is missing, i still holds fragment_host_header and the container is never
        // looked up, so the message names the header.
        if (headerTitle != null) {
            i = ViewIds.fragment_host_container;
            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
            if (fragmentContainerView != null)
                return new FragmentHostBinding4((ConstraintLayout)view, headerTitle, fragmentContainerView);
        }
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentHostBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, because addView is called on it after
        // inflating without attaching.
        View root = inflater.inflate(MainResourceIds.layout_fragment_host_4, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }
}
