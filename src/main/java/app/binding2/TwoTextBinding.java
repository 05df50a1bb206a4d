/*
 * Binds a FrameLayout root holding two required text views. bind finds the subtitle and then the
 * title by id, returns the binding, or throws at the first missing id and names it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoTextBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    /**
     * Both text parameters share the same type, so swapping subtitle and title at a call site
     * compiles but binds them the wrong way round.
     */
    private TwoTextBinding(FrameLayout rootView, AppCompatTextView subtitleText, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                         boolean attachToParent) {
        // The inflater uses the parent only for layout params. Attaching happens below when asked,
        // and then parent must not be null.
        View root = inflater.inflate(MainResourceIds.twoText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TwoTextBinding bind(View rootView) {
        int id;
        missingId: {
            // id holds the current lookup's id, so a break reports it. For example, if the
            // subtitle is absent, the search stops before the title and the message names
            // twoTextSubtitle's resource.
            id = ViewIds.twoTextSubtitle;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.twoTextTitle;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after both texts are found.
            return new TwoTextBinding((FrameLayout) rootView, subtitleText, titleText);
        }
        // Turns the int id into a resource name. An id the resources do not know throws
        // Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
