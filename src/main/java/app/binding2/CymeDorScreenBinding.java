/*
 * Wraps an inflated layout whose root is a ConstraintLayout and holds direct references to 21
 * child views, so callers reach them without repeated lookups. The static bind method searches the
 * root for each child id in a fixed order and builds the object only when every lookup succeeds.
 * The two inflate methods create the layout from its resource, optionally attach it to a parent,
 * and then hand the new root to bind. After construction every field is final and non-null, and
 * getRoot returns the same view that was passed to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.cymedor.CymeDorView;
import fr.quanevia.design.atoms.buttons.ButtonNeutral;
import fr.quanevia.design.atoms.buttons.ButtonSecondary;
import fr.quanevia.views.QuaneviaProgressBar;

/**
 * View binding for a {@link ConstraintLayout} layout with a {@link CymeDorView},
 * a {@link ButtonSecondary}, a {@link ButtonNeutral}, a
 * {@link QuaneviaProgressBar}, a {@link Group}, a {@link Barrier} and several
 * {@link AppCompatImageView}s and {@link AppCompatTextView} labels.
 */
public final class CymeDorScreenBinding implements ViewBinding {

    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns it, and the child fields
     * below all lie somewhere beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the first view bind looks up, so if it is absent the exception names its id even
     * when later views are also missing.
     */
    @NonNull public final CymeDorView babyView;
    @NonNull public final AppCompatImageView image;
    /**
     * A ConstraintLayout helper that links several referenced views so they can be shown or hidden
     * together; it draws nothing itself.
     */
    @NonNull public final Group group;
    @NonNull public final AppCompatTextView titleText;
    /**
     * A ConstraintLayout helper that positions itself against the edge of the views it references
     * so that others can be constrained to it; it is not a drawn widget.
     */
    @NonNull public final Barrier barrier;
    @NonNull public final ButtonSecondary secondaryButton;
    @NonNull public final AppCompatImageView badgeImage;
    @NonNull public final AppCompatTextView labelOne;
    @NonNull public final AppCompatTextView labelTwo;
    @NonNull public final AppCompatTextView labelThree;
    @NonNull public final AppCompatTextView labelFour;
    @NonNull public final AppCompatTextView labelFive;
    @NonNull public final AppCompatTextView labelSix;
    @NonNull public final AppCompatImageView overlayImage;
    /**
     * Looked up fifteenth of the twenty-one views, so it is only searched once the fourteen views
     * before it have been found.
     */
    @NonNull public final QuaneviaProgressBar progressBar;
    @NonNull public final ButtonNeutral neutralButton;
    @NonNull public final AppCompatImageView iconOne;
    @NonNull public final AppCompatImageView iconTwo;
    @NonNull public final AppCompatImageView iconThree;
    @NonNull public final AppCompatTextView captionOne;
    @NonNull public final AppCompatTextView captionTwo;

    private CymeDorScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CymeDorView babyView,
            @NonNull AppCompatImageView image,
            @NonNull Group group,
            @NonNull AppCompatTextView titleText,
            @NonNull Barrier barrier,
            @NonNull ButtonSecondary secondaryButton,
            @NonNull AppCompatImageView badgeImage,
            @NonNull AppCompatTextView labelOne,
            @NonNull AppCompatTextView labelTwo,
            @NonNull AppCompatTextView labelThree,
            @NonNull AppCompatTextView labelFour,
            @NonNull AppCompatTextView labelFive,
            @NonNull AppCompatTextView labelSix,
            @NonNull AppCompatImageView overlayImage,
            @NonNull QuaneviaProgressBar progressBar,
            @NonNull ButtonNeutral neutralButton,
            @NonNull AppCompatImageView iconOne,
            @NonNull AppCompatImageView iconTwo,
            @NonNull AppCompatImageView iconThree,
            @NonNull AppCompatTextView captionOne,
            @NonNull AppCompatTextView captionTwo) {
        this.rootView = rootView;
        this.babyView = babyView;
        this.image = image;
        this.group = group;
        this.titleText = titleText;
        this.barrier = barrier;
        this.secondaryButton = secondaryButton;
        this.badgeImage = badgeImage;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.overlayImage = overlayImage;
        this.progressBar = progressBar;
        this.neutralButton = neutralButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
    }

    /**
     * Finds all 21 required children under the given view and returns a binding for them, or
     * throws if any one is missing.
     */
    @NonNull
    public static CymeDorScreenBinding bind(@NonNull View view) {
        // Holds the id of the most recent lookup, so after a failed lookup it still names the view
        // that could not be found and the throw below can report it.
        int id;
        CymeDorView babyView;
        AppCompatImageView image;
        Group group;
        AppCompatTextView titleText;
        Barrier barrier;
        ButtonSecondary secondaryButton;
        AppCompatImageView badgeImage;
        AppCompatTextView labelOne;
        AppCompatTextView labelTwo;
        AppCompatTextView labelThree;
        AppCompatTextView labelFour;
        AppCompatTextView labelFive;
        AppCompatTextView labelSix;
        AppCompatImageView overlayImage;
        QuaneviaProgressBar progressBar;
        ButtonNeutral neutralButton;
        AppCompatImageView iconOne;
        AppCompatImageView iconTwo;
        AppCompatImageView iconThree;
        AppCompatTextView captionOne;
        AppCompatTextView captionTwo;
        id = ViewIds.cymedorView;
        // ViewBindings.findChildViewById searches the view's descendants rather than the view
        // itself, and returns null when no match exists.
        babyView = ViewBindings.findChildViewById(view, id);
        // Each lookup sits inside the success branch of the one before, so the first null ends the
        // search and all later ids are never looked up.
        if (babyView != null) {
            id = ViewIds.cymedorImage;
            image = ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = ViewIds.cymedorGroup;
                group = ViewBindings.findChildViewById(view, id);
                if (group != null) {
                    id = ViewIds.cymedorTitleText;
                    titleText = ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = ViewIds.cymedorBarrier;
                        barrier = ViewBindings.findChildViewById(view, id);
                        if (barrier != null) {
                            id = ViewIds.cymedorSecondaryButton;
                            secondaryButton = ViewBindings.findChildViewById(view, id);
                            if (secondaryButton != null) {
                                id = ViewIds.cymedorBadgeImage;
                                badgeImage = ViewBindings.findChildViewById(view, id);
                                if (badgeImage != null) {
                                    id = ViewIds.cymedorLabelOne;
                                    labelOne = ViewBindings.findChildViewById(view, id);
                                    if (labelOne != null) {
                                        id = ViewIds.cymedorLabelTwo;
                                        labelTwo = ViewBindings.findChildViewById(view, id);
                                        if (labelTwo != null) {
                                            id = ViewIds.cymedorLabelThree;
                                            labelThree = ViewBindings.findChildViewById(view, id);
                                            if (labelThree != null) {
                                                id = ViewIds.cymedorLabelFour;
                                                labelFour = ViewBindings.findChildViewById(view, id);
                                                if (labelFour != null) {
                                                    id = ViewIds.cymedorLabelFive;
                                                    labelFive = ViewBindings.findChildViewById(view, id);
                                                    if (labelFive != null) {
                                                        id = ViewIds.cymedorLabelSix;
                                                        labelSix = ViewBindings.findChildViewById(view, id);
                                                        if (labelSix != null) {
                                                            id = ViewIds.cymedorOverlayImage;
                                                            overlayImage = ViewBindings.findChildViewById(view, id);
                                                            if (overlayImage != null) {
                                                                id = ViewIds.cymedorProgressBar;
                                                                progressBar = ViewBindings.findChildViewById(view, id);
                                                                if (progressBar != null) {
                                                                    id = ViewIds.cymedorNeutralButton;
                                                                    neutralButton = ViewBindings.findChildViewById(view, id);
                                                                    if (neutralButton != null) {
                                                                        id = ViewIds.cymedorIconOne;
                                                                        iconOne = ViewBindings.findChildViewById(view, id);
                                                                        if (iconOne != null) {
                                                                            id = ViewIds.cymedorIconTwo;
                                                                            iconTwo = ViewBindings.findChildViewById(view, id);
                                                                            if (iconTwo != null) {
                                                                                id = ViewIds.cymedorIconThree;
                                                                                iconThree = ViewBindings.findChildViewById(view, id);
                                                                                if (iconThree != null) {
                                                                                    id = ViewIds.cymedorCaptionOne;
                                                                                    captionOne = ViewBindings.findChildViewById(view, id);
                                                                                    if (captionOne != null) {
                                                                                        id = ViewIds.cymedorCaptionTwo;
                                                                                        captionTwo = ViewBindings.findChildViewById(view, id);
                                                                                        if (captionTwo != null) {
                                                                                            // The root is cast without a check, so binding a
                                                                                            // view whose root is not a ConstraintLayout fails
                                                                                            // with a ClassCastException even if every child is
                                                                                            // found.
                                                                                            return new CymeDorScreenBinding(
                                                                                                    (ConstraintLayout) view,
                                                                                                    babyView, image, group, titleText,
                                                                                                    barrier, secondaryButton,
                                                                                                    badgeImage, labelOne, labelTwo,
                                                                                                    labelThree, labelFour, labelFive,
                                                                                                    labelSix, overlayImage, progressBar,
                                                                                                    neutralButton, iconOne, iconTwo,
                                                                                                    iconThree, captionOne, captionTwo);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if the tenth lookup,
        // labelThree, finds nothing, id is still cymedorLabelThree, the message ends with that
        // resource name, and labelFour through captionTwo are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static CymeDorScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CymeDorScreenBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent; the parent, if any, only supplies layout parameters here.
        View root = inflater.inflate(MainResourceIds.cymedorScreenLayout, parent, false);
        if (attachToParent) {
            // Attaching happens here instead of in the inflater, which keeps root pointing at the
            // layout root; passing true needs a non-null parent because addView is called on it.
            parent.addView(root);
        }
        // Binds against the freshly inflated root, so a layout missing one of the required ids
        // fails right here with the exception from bind.
        return bind(root);
    }

    /**
     * Returns the same ConstraintLayout that bind received, whether the binding came from bind or
     * from inflate.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
