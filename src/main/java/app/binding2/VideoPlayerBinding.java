/*
 * Binds the video-player layout resource: a ConstraintLayout root with a done button, texts,
 * images, plain views, a nested ConstraintLayout and a VideoPlayerView. bind looks up thirteen
 * required views by ID and passes them to the constructor. The constructor looks up eleven more
 * views itself, using IDs from fr.quanevia.R.id. The thirteen are checked, and any that is absent
 * is reported by name. The eleven are stored as whatever the lookup returns.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.video.presentation.view.VideoPlayerView;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class VideoPlayerBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FooterButtonFade btDone;

    @NonNull
    public final AppCompatTextView description;

    /**
     * Typed as plain View, so bind accepts any widget type at this ID.
     */
    @NonNull
    public final View dot1;

    @NonNull
    public final View dot2;

    @NonNull
    public final AppCompatTextView instruction;

    @NonNull
    public final AppCompatImageView ivFb;

    @NonNull
    public final View line;

    @NonNull
    public final View lineInstruction;

    @NonNull
    public final AppCompatImageView logo;

    @NonNull
    public final AppCompatImageView logoWe;

    /**
     * The descendant whose ID is root, distinct from rootView, because findChildViewById searches
     * only below the view it starts from.
     */
    @NonNull
    public final View root;

    /**
     * A nested ConstraintLayout found by ID; like every looked-up field it is a descendant, not
     * the root.
     */
    @NonNull
    public final ConstraintLayout rootAuthSocial;

    /**
     * Looked up last in bind, so its absence is reported only when the twelve views before it all
     * exist.
     */
    @NonNull
    public final VideoPlayerView video;

    /** View of the all-questions-answered step (OnboardingExpertAllQuestionsAnsweredFragment). */
    @NonNull
    public final View container;

    /** View of the all-questions-answered step (OnboardingExpertAllQuestionsAnsweredFragment). */
    @NonNull
    public final AppCompatTextView dueDate;

    /** View of the all-questions-answered step (OnboardingExpertAllQuestionsAnsweredFragment). */
    @NonNull
    public final View dueDateProgress;

    /** View of the all-questions-answered step (OnboardingExpertAllQuestionsAnsweredFragment). */
    @NonNull
    public final View dueDateProgressIndicator;

    /** View of the all-questions-answered step (OnboardingExpertAllQuestionsAnsweredFragment). */
    @NonNull
    public final View dueDateProgressSeparator1;

    /** View of the all-questions-answered step (OnboardingExpertAllQuestionsAnsweredFragment). */
    @NonNull
    public final View dueDateProgressSeparator2;

    /** View of the all-questions-answered step (OnboardingExpertAllQuestionsAnsweredFragment). */
    @NonNull
    public final AppCompatTextView dueDateProgressIndicatorText;

    /** View of the all-questions-answered step (OnboardingExpertAllQuestionsAnsweredFragment). */
    @NonNull
    public final AppCompatImageView dueDateProgressIndicatorTextArrow;

    /** View of the all-questions-answered step (OnboardingExpertAllQuestionsAnsweredFragment). */
    @NonNull
    public final AppCompatImageView firstImage;

    /** View of the all-questions-answered step (OnboardingExpertAllQuestionsAnsweredFragment). */
    @NonNull
    public final AppCompatImageView secondImage;

    /** View of the all-questions-answered step (OnboardingExpertAllQuestionsAnsweredFragment). */
    @NonNull
    public final View overlay;

    /**
     * Takes the thirteen views that bind verified. The remaining eleven fields are filled inside
     * by searching rootView, so bind never checks them. Each one holds null when no descendant
     * carries its ID.
     */
    private VideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull FooterButtonFade btDone,
            @NonNull AppCompatTextView description, @NonNull View dot1, @NonNull View dot2,
            @NonNull AppCompatTextView instruction, @NonNull AppCompatImageView ivFb,
            @NonNull View line, @NonNull View lineInstruction, @NonNull AppCompatImageView logo,
            @NonNull AppCompatImageView logoWe, @NonNull View root,
            @NonNull ConstraintLayout rootAuthSocial, @NonNull VideoPlayerView video) {
        this.rootView = rootView;
        // These lookups use fr.quanevia.R.id rather than ViewIds, and their results are assigned
        // without a null check. A layout that lacks one of these IDs still produces a binding.
        this.container = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.container);
        this.dueDate = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.dueDate);
        this.dueDateProgress = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.dueDateProgress);
        this.dueDateProgressIndicator = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.dueDateProgressIndicator);
        this.dueDateProgressSeparator1 = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.dueDateProgressSeparator1);
        this.dueDateProgressSeparator2 = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.dueDateProgressSeparator2);
        this.dueDateProgressIndicatorText = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.dueDateProgressIndicatorText);
        this.dueDateProgressIndicatorTextArrow = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.dueDateProgressIndicatorTextArrow);
        this.firstImage = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.firstImage);
        this.secondImage = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.secondImage);
        this.overlay = ViewBindings.findChildViewById(rootView, fr.quanevia.R.id.overlay);
        // The verified views are assigned after the extra lookups. The order does not matter,
        // since each assignment reads only a constructor argument.
        this.btDone = btDone;
        this.description = description;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.instruction = instruction;
        this.ivFb = ivFb;
        this.line = line;
        this.lineInstruction = lineInstruction;
        this.logo = logo;
        this.logoWe = logoWe;
        this.root = root;
        this.rootAuthSocial = rootAuthSocial;
        this.video = video;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the view is added below when attachToParent is true.
        View view = inflater.inflate(MainResourceIds.videoPlayer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        // Tracks the ID under lookup so the error after the block names the first missing one.
        int id;
        missingId: {
            // Lookups follow field order; the first null ends the search, and the views after it
            // are not checked.
            id = ViewIds.btDone;
            FooterButtonFade btDone = ViewBindings.findChildViewById(rootView, id);
            if (btDone == null) {
                break missingId;
            }

            id = ViewIds.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = ViewIds.dot1;
            View dot1 = ViewBindings.findChildViewById(rootView, id);
            if (dot1 == null) {
                break missingId;
            }

            id = ViewIds.dot2;
            View dot2 = ViewBindings.findChildViewById(rootView, id);
            if (dot2 == null) {
                break missingId;
            }

            id = ViewIds.instruction;
            AppCompatTextView instruction = ViewBindings.findChildViewById(rootView, id);
            if (instruction == null) {
                break missingId;
            }

            id = ViewIds.ivFb;
            AppCompatImageView ivFb = ViewBindings.findChildViewById(rootView, id);
            if (ivFb == null) {
                break missingId;
            }

            id = ViewIds.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = ViewIds.lineInstruction;
            View lineInstruction = ViewBindings.findChildViewById(rootView, id);
            if (lineInstruction == null) {
                break missingId;
            }

            id = ViewIds.logo;
            AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = ViewIds.logoWe;
            AppCompatImageView logoWe = ViewBindings.findChildViewById(rootView, id);
            if (logoWe == null) {
                break missingId;
            }

            // A null result here means no descendant has this ID, even though rootView is the top
            // of the layout.
            id = ViewIds.root;
            View root = ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missingId;
            }

            id = ViewIds.rootAuthSocial;
            ConstraintLayout rootAuthSocial = ViewBindings.findChildViewById(rootView, id);
            if (rootAuthSocial == null) {
                break missingId;
            }

            id = ViewIds.video;
            VideoPlayerView video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups found a view; the constructor then performs
            // the eleven unchecked lookups.
            return new VideoPlayerBinding((ConstraintLayout) rootView, btDone, description, dot1,
                    dot2, instruction, ivFb, line, lineInstruction, logo, logoWe, root,
                    rootAuthSocial, video);
        }
        // Example: if every lookup through lineInstruction succeeds but logo is null, id holds
        // ViewIds.logo and the message names that resource. logoWe, root, rootAuthSocial and video
        // are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
