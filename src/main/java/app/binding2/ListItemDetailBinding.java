/*
 * Binds a list item with a ConstraintLayout root that holds a header and a footer LinearLayout,
 * four icons, and title and subtitle texts. inflate builds the tree and calls bind, which looks up
 * all eight children in a fixed order. bind either returns a binding with every field set or
 * throws at the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemDetailBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout footerLayout;

    public final LinearLayout headerLayout;

    public final AppCompatImageView iconFour;

    public final AppCompatImageView iconOne;

    public final AppCompatImageView iconThree;

    public final AppCompatImageView iconTwo;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    /**
     * The parameter order is not the lookup order in bind. The four AppCompatImageView parameters
     * and the two text parameters can be swapped without a compile error, which would silently mix
     * up the icons or texts.
     */
    private ListItemDetailBinding(ConstraintLayout rootView, LinearLayout footerLayout, LinearLayout headerLayout,
                                  AppCompatImageView iconFour, AppCompatImageView iconOne,
                                  AppCompatImageView iconThree, AppCompatImageView iconTwo,
                                  AppCompatTextView subtitleText, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.iconFour = iconFour;
        this.iconOne = iconOne;
        this.iconThree = iconThree;
        this.iconTwo = iconTwo;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // The parent serves only for layout params during inflation; attaching, when requested,
        // needs a non-null parent.
        View root = inflater.inflate(MainResourceIds.listItemDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemDetailBinding bind(View rootView) {
        int id;
        missingId: {
            // id is reassigned before each lookup, so when a break leaves the block it names the
            // lookup that failed. For example, with no header in the layout, footer, iconOne,
            // iconFour and title pass, and the message names listItemHeader's resource.
            id = ViewIds.listItemFooter;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.listItemIconOne;
            // A view with the right id but of another class throws ClassCastException here, not
            // the missing-id exception.
            AppCompatImageView iconOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ViewIds.listItemIconFour;
            AppCompatImageView iconFour = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = ViewIds.listItemTitle;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.listItemHeader;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.listItemIconTwo;
            AppCompatImageView iconTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = ViewIds.listItemIconThree;
            AppCompatImageView iconThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = ViewIds.listItemSubtitle;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all eight children are found.
            return new ListItemDetailBinding((ConstraintLayout) rootView, footerLayout, headerLayout, iconFour,
                    iconOne, iconThree, iconTwo, subtitleText, titleText);
        }
        // Turns the failing int id into a resource name such as package:id/name. An id unknown to
        // the resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
