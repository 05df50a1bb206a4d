/*
 * Holds typed references to the views of the footer-fade layout: a footer button, five images and
 * two text views under a ConstraintLayout root. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up each required child by id in a fixed order
 * and constructs the binding only when all eight are present. The first missing child stops the
 * lookup with an exception naming its resource, so callers get either a fully populated binding or
 * none.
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

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.FooterButtonFade;

public final class FooterFadeLayoutBinding implements ViewBinding {
    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    /**
     * Returned by getRoot; it is the same view passed to bind, cast to ConstraintLayout there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    public final FooterButtonFade footerButton;

    public final AppCompatImageView firstImage;

    public final AppCompatImageView secondImage;

    public final AppCompatImageView thirdImage;

    public final AppCompatImageView fourthImage;

    public final AppCompatImageView fifthImage;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances only come from bind, which has already checked every view argument for
     * null.
     */
    private FooterFadeLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FooterButtonFade footerButton,
                                    @NonNull AppCompatImageView firstImage, @NonNull AppCompatImageView secondImage,
                                    @NonNull AppCompatImageView thirdImage, @NonNull AppCompatImageView fourthImage,
                                    @NonNull AppCompatImageView fifthImage, @NonNull AppCompatTextView titleText,
                                    @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.footerButton = footerButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static FooterFadeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout parameters from
        // parent. It still returns the layout's own root rather than parent, and attaching is done
        // by hand on the next line.
        View v = inflater.inflate(MainResourceIds.footerFadeLayout, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static FooterFadeLayoutBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a check fails it still holds the id that
        // was not found. For example, if the button and first image resolve but the second image
        // does not, the message names footerFadeSecondImage's resource.
        int id = ViewIds.footerFadeButton;
        // findChildViewById returns null when no view below the root has this id; a view with the
        // id but another class fails the cast with ClassCastException instead.
        FooterButtonFade footerButton = (FooterButtonFade)ViewBindings.findChildViewById(rootView, id);
        if (footerButton != null) {
            id = ViewIds.footerFadeFirstImage;
            AppCompatImageView firstImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
            if (firstImage != null) {
                id = ViewIds.footerFadeSecondImage;
                AppCompatImageView secondImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                if (secondImage != null) {
                    id = ViewIds.footerFadeThirdImage;
                    AppCompatImageView thirdImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                    if (thirdImage != null) {
                        id = ViewIds.footerFadeFourthImage;
                        AppCompatImageView fourthImage =
                                (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                        if (fourthImage != null) {
                            id = ViewIds.footerFadeFifthImage;
                            AppCompatImageView fifthImage =
                                    (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                            if (fifthImage != null) {
                                id = ViewIds.footerFadeTitle;
                                AppCompatTextView titleText =
                                        (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = ViewIds.footerFadeSubtitle;
                                    AppCompatTextView subtitleText =
                                            (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        // The cast assumes the layout root is a ConstraintLayout;
                                        // any other root type throws ClassCastException here.
                                        return new FooterFadeLayoutBinding((ConstraintLayout)rootView, footerButton,
                                                firstImage, secondImage, thirdImage, fourthImage, fifthImage,
                                                titleText, subtitleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed check; getResourceName turns the remembered id into its
        // resource name for the message.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
