/*
 * Binds the detail screen layout, whose root is a ConstraintLayout. bind looks up fifteen required
 * views in a fixed order and stops at the first one that is absent, throwing an exception that
 * names its id. The constructor then stores those views and also looks up thirteen more views by
 * id without checking them. The inflate path always ends in bind, so a built binding has every
 * required view present.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Every field from badgeFrame through titleText is found and null-checked in bind before the
     * constructor runs, so none of them is null on a built binding.
     */
    public final FrameLayout badgeFrame;

    public final View overlay;

    public final AppCompatImageView iconEight;

    public final AppCompatImageView iconFive;

    public final AppCompatImageView iconFour;

    public final AppCompatImageView iconOne;

    public final AppCompatImageView iconSeven;

    public final AppCompatImageView iconSix;

    public final AppCompatImageView iconThree;

    public final AppCompatImageView iconTwo;

    public final FrameLayout footerFrame;

    public final ConstraintLayout contentLayout;

    public final AppCompatTextView footerText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    /** View of the previous-pregnancy symptoms dialog (OnboardingSymptomsPreviousPregnancyDialog). */
    public final AppCompatTextView yesText;

    /** View of the previous-pregnancy symptoms dialog (OnboardingSymptomsPreviousPregnancyDialog). */
    public final AppCompatTextView noText;

    /** View of the previous-pregnancy symptoms dialog (OnboardingSymptomsPreviousPregnancyDialog). */
    public final View yesButton;

    /** View of the previous-pregnancy symptoms dialog (OnboardingSymptomsPreviousPregnancyDialog). */
    public final View noButton;

    /** View of the previous-pregnancy symptoms dialog (OnboardingSymptomsPreviousPregnancyDialog). */
    public final View background;

    /** View of the previous-pregnancy symptoms dialog (OnboardingSymptomsPreviousPregnancyDialog). */
    public final View card;

    /** View of the previous-pregnancy symptoms dialog (OnboardingSymptomsPreviousPregnancyDialog). */
    public final View star1;

    /** View of the previous-pregnancy symptoms dialog (OnboardingSymptomsPreviousPregnancyDialog). */
    public final View star2;

    /** View of the previous-pregnancy symptoms dialog (OnboardingSymptomsPreviousPregnancyDialog). */
    public final View star3;

    /** View of the previous-pregnancy symptoms dialog (OnboardingSymptomsPreviousPregnancyDialog). */
    public final View star4;

    /** View of the previous-pregnancy symptoms dialog (OnboardingSymptomsPreviousPregnancyDialog). */
    public final View star5;

    /** View of the previous-pregnancy symptoms dialog (OnboardingSymptomsPreviousPregnancyDialog). */
    public final View star6;

    /** View of the previous-pregnancy symptoms dialog (OnboardingSymptomsPreviousPregnancyDialog). */
    public final View star7;

    /**
     * The parameter order here differs from the lookup order in bind. Nine parameters share the
     * AppCompatImageView type, so swapping two of them at the call site still compiles but binds
     * the wrong views.
     */
    private DetailScreenBinding(ConstraintLayout rootView, FrameLayout badgeFrame, View overlay,
                                AppCompatImageView iconEight, AppCompatImageView iconFive, AppCompatImageView iconFour,
                                AppCompatImageView iconOne, AppCompatImageView iconSeven, AppCompatImageView iconSix,
                                AppCompatImageView iconThree, AppCompatImageView iconTwo, FrameLayout footerFrame,
                                ConstraintLayout contentLayout, AppCompatTextView footerText,
                                AppCompatTextView subtitleText, AppCompatTextView titleText) {
        this.rootView = rootView;
        // These thirteen lookups use ids from fr.quanevia.R.id rather than ViewIds and are never
        // null-checked. Each field is null when the layout has no view with that id, so callers
        // must test before use.
        this.yesText = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.yesText);
        this.noText = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.noText);
        this.yesButton = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.yesButton);
        this.noButton = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.noButton);
        this.background = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.background);
        this.card = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.card);
        this.star1 = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.star1);
        this.star2 = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.star2);
        this.star3 = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.star3);
        this.star4 = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.star4);
        this.star5 = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.star5);
        this.star6 = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.star6);
        this.star7 = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.star7);
        // The required views are stored only after the unchecked lookups. All of them come
        // straight from the arguments that bind has already verified.
        this.badgeFrame = badgeFrame;
        this.overlay = overlay;
        this.iconEight = iconEight;
        this.iconFive = iconFive;
        this.iconFour = iconFour;
        this.iconOne = iconOne;
        this.iconSeven = iconSeven;
        this.iconSix = iconSix;
        this.iconThree = iconThree;
        this.iconTwo = iconTwo;
        this.footerFrame = footerFrame;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DetailScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Inflation never attaches the view itself; attaching, when requested, goes through
        // addView below and then needs a non-null parent.
        View root = inflater.inflate(MainResourceIds.detailScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailScreenBinding bind(View rootView) {
        int id;
        missingId: {
            // Each step stores its id in id before searching. When a break leaves the labeled
            // block, id still holds the id that failed, and the message below names it. For
            // example, if detailIconFour is absent, the checks for overlay through iconThree pass,
            // the break happens at iconFour, and the message ends with that id's resource name.
            id = ViewIds.detailOverlay;
            // overlay is kept as a plain View with no cast, so any view type with this id is
            // accepted.
            android.view.View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = ViewIds.detailTitle;
            // A view that has the right id but a different class throws ClassCastException here,
            // not the missing-id exception.
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.detailIconOne;
            AppCompatImageView iconOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ViewIds.detailContent;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.detailBadge;
            FrameLayout badgeFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (badgeFrame == null) {
                break missingId;
            }

            id = ViewIds.detailSubtitle;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.detailIconTwo;
            AppCompatImageView iconTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = ViewIds.detailIconThree;
            AppCompatImageView iconThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = ViewIds.detailIconFour;
            AppCompatImageView iconFour = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = ViewIds.detailIconFive;
            AppCompatImageView iconFive = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFive == null) {
                break missingId;
            }

            id = ViewIds.detailIconSix;
            AppCompatImageView iconSix = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSix == null) {
                break missingId;
            }

            id = ViewIds.detailIconSeven;
            AppCompatImageView iconSeven = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSeven == null) {
                break missingId;
            }

            id = ViewIds.detailIconEight;
            AppCompatImageView iconEight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconEight == null) {
                break missingId;
            }

            id = ViewIds.detailFooter;
            FrameLayout footerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerFrame == null) {
                break missingId;
            }

            id = ViewIds.detailFooterText;
            AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all fifteen lookups succeed. A root
            // of another type therefore fails only once every child has been found.
            return new DetailScreenBinding((ConstraintLayout) rootView, badgeFrame, overlay, iconEight, iconFive,
                    iconFour, iconOne, iconSeven, iconSix, iconThree, iconTwo, footerFrame, contentLayout, footerText,
                    subtitleText, titleText);
        }
        // getResourceName turns the int id into its full package:type/name form. It throws
        // Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
