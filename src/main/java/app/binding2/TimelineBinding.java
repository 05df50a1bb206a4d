/*
 * Gives typed access to a timeline screen rooted at a ConstraintLayout. It holds a header, a
 * subtitle, a section title, the timeline view, an actions row, a text field with info, a footer
 * button and three ConstraintLayout helpers: two Groups and a Barrier. The inflate overloads build
 * the tree from a layout resource and pass it to bind, which looks up the ten children by id in
 * order and throws with the name of the first one missing. contentLayout is not looked up; it is
 * the root itself, so it and getRoot always refer to the same view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.design.molecules.SectionTitle;
import fr.quanevia.design.molecules.TextFieldWithInfo;
import fr.quanevia.home.pregnant.presentation.view.TimelineView;

public final class TimelineBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Groups are ConstraintLayout helpers that set the visibility of the views they reference, and
     * they are required by id like the real views.
     */
    public final Group group;

    public final SectionTitle sectionTitle;

    /**
     * A Barrier is a helper whose position follows the views it references; it is required by id
     * like any child.
     */
    public final Barrier barrier;

    public final HeaderPrimary header;

    public final AppCompatTextView subtitle;

    public final Group emptyGroup;

    public final FooterButtonFade footerButton;

    public final TextFieldWithInfo infoField;

    public final TimelineView timeline;

    public final LinearLayoutCompat actions;

    public final ConstraintLayout contentLayout;

    private TimelineBinding(ConstraintLayout root, Group group, SectionTitle sectionTitle,
            Barrier barrier, HeaderPrimary header, AppCompatTextView subtitle, Group emptyGroup,
            FooterButtonFade footerButton, TextFieldWithInfo infoField, TimelineView timeline,
            LinearLayoutCompat actions, ConstraintLayout contentLayout) {
        this.root = root;
        this.group = group;
        this.sectionTitle = sectionTitle;
        this.barrier = barrier;
        this.header = header;
        this.subtitle = subtitle;
        this.emptyGroup = emptyGroup;
        this.footerButton = footerButton;
        this.infoField = infoField;
        this.timeline = timeline;
        this.actions = actions;
        this.contentLayout = contentLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Ten lookups run in sequence and the first null skips the rest; if the group and the actions
     * row are both missing, the message names the group's id, the first one checked.
     */
    public static TimelineBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.timelineGroup;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = ViewIds.timelineSectionTitle;
            SectionTitle sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            id = ViewIds.timelineBarrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.timelineHeader;
            HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.timelineSubtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.timelineEmptyGroup;
            Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
            if (emptyGroup == null) {
                break missingId;
            }

            id = ViewIds.timelineFooterButton;
            FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
            if (footerButton == null) {
                break missingId;
            }

            id = ViewIds.timelineInfoField;
            TextFieldWithInfo infoField = ViewBindings.findChildViewById(rootView, id);
            if (infoField == null) {
                break missingId;
            }

            id = ViewIds.timelineView;
            TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
            if (timeline == null) {
                break missingId;
            }

            id = ViewIds.timelineActions;
            LinearLayoutCompat actions = ViewBindings.findChildViewById(rootView, id);
            if (actions == null) {
                break missingId;
            }

            // The root layout is also exposed as its own field.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // root and contentLayout get the same reference; the cast needs a ConstraintLayout and
            // runs only after every lookup succeeded.
            return new TimelineBinding((ConstraintLayout) rootView, group, sectionTitle, barrier,
                    header, subtitle, emptyGroup, footerButton, infoField, timeline, actions,
                    contentLayout);
        }
        // id holds the failed id at this point, and getResourceName turns it into the readable
        // name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root is returned unattached and must be added by the caller
     * through getRoot.
     */
    public static TimelineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TimelineBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is forced false during inflation so parent only supplies layout params; addView
        // then attaches once if asked, and needs a non-null parent.
        View root = inflater.inflate(MainResourceIds.timelineLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
