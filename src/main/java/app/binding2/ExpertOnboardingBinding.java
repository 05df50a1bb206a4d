/*
 * Gives typed access to an onboarding screen laid out under a CoordinatorLayout, with a header,
 * scrolling content, two title views, a text field with info, a footer button and a banner
 * container. inflate creates the tree from a layout resource and passes it to bind. bind looks up
 * the eight required children by id in sequence and, once all are found, casts the root and calls
 * the private constructor. Any missing child ends binding with an exception naming its resource,
 * so none of the looked-up fields of a returned binding is null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.design.molecules.TextFieldWithInfo;
import fr.quanevia.onboarding.presentation.view.ExpertBigTitle;

public final class ExpertOnboardingBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final TextFieldWithInfo infoField;

    public final FooterButtonFade footerButton;

    public final HeaderPrimary header;

    public final ConstraintLayout contentLayout;

    public final ScrollView scrollView;

    public final BigTitle bigTitle;

    public final ExpertBigTitle expertTitle;

    public final FrameLayout bannerContainer;

    private ExpertOnboardingBinding(CoordinatorLayout root, TextFieldWithInfo infoField, FooterButtonFade footerButton, HeaderPrimary header, ConstraintLayout contentLayout, ScrollView scrollView, BigTitle bigTitle, ExpertBigTitle expertTitle, FrameLayout bannerContainer) {
        this.root = root;
        this.infoField = infoField;
        this.footerButton = footerButton;
        this.header = header;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.bigTitle = bigTitle;
        this.expertTitle = expertTitle;
        this.bannerContainer = bannerContainer;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * A failed lookup leaves id at the id that failed and breaks to the throw below, skipping
     * later lookups; a tree missing only the banner, the last lookup, still runs the other seven
     * first.
     */
    public static ExpertOnboardingBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.expertOnboardingInfoField;
            TextFieldWithInfo infoField = ViewBindings.findChildViewById(rootView, id);
            if (infoField == null) {
                break missingId;
            }

            id = ViewIds.expertOnboardingFooterButton;
            FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
            if (footerButton == null) {
                break missingId;
            }

            id = ViewIds.expertOnboardingHeader;
            HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.expertOnboardingContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.expertOnboardingScrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.expertOnboardingBigTitle;
            BigTitle bigTitle = ViewBindings.findChildViewById(rootView, id);
            if (bigTitle == null) {
                break missingId;
            }

            id = ViewIds.expertOnboardingExpertTitle;
            ExpertBigTitle expertTitle = ViewBindings.findChildViewById(rootView, id);
            if (expertTitle == null) {
                break missingId;
            }

            id = ViewIds.expertOnboardingBanner;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view; the cast then requires rootView to
            // be a CoordinatorLayout.
            return new ExpertOnboardingBinding((CoordinatorLayout) rootView, infoField, footerButton,
                    header, contentLayout, scrollView, bigTitle, expertTitle, bannerContainer);
        }
        // Builds the message from the resource name of the failed id, such as the header's name
        // when only the header is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ExpertOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so parent provides layout params only; attachToParent then
        // decides whether addView attaches the root, and a null parent with true throws
        // NullPointerException there.
        View root = inflater.inflate(MainResourceIds.expertOnboardingLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
