/*
 * Gives typed access to the views of an onboarding screen whose root is a CoordinatorLayout, with
 * a header, a scroll view, a content layout, two title views, a text field with info, a footer
 * button and a banner container. inflate turns a layout resource into a view tree and hands it to
 * bind. bind finds each required child by id and builds the binding only if all eight are present.
 * It has the same fields, lookup order and checks as ExpertOnboardingBinding but reads its own id
 * constants and layout resource.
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

public final class ExpertOnboardingAltBinding implements ViewBinding {
    private final CoordinatorLayout root;

    /**
     * Looked up first, so its absence is the one reported even when other views are missing too.
     */
    public final TextFieldWithInfo infoField;

    public final FooterButtonFade footerButton;

    public final HeaderPrimary header;

    public final ConstraintLayout contentLayout;

    public final ScrollView scrollView;

    public final BigTitle bigTitle;

    public final ExpertBigTitle expertTitle;

    public final FrameLayout bannerContainer;

    private ExpertOnboardingAltBinding(CoordinatorLayout root, TextFieldWithInfo infoField,
            FooterButtonFade footerButton, HeaderPrimary header, ConstraintLayout contentLayout,
            ScrollView scrollView, BigTitle bigTitle, ExpertBigTitle expertTitle,
            FrameLayout bannerContainer) {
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
     * Checks run top to bottom and stop at the first null: with both the header and the banner
     * absent, the message names the header's id, since its lookup comes first.
     */
    public static ExpertOnboardingAltBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.expertOnboardingAltInfoField;
            TextFieldWithInfo infoField = ViewBindings.findChildViewById(rootView, id);
            if (infoField == null) {
                break missingId;
            }

            id = ViewIds.expertOnboardingAltFooterButton;
            FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
            if (footerButton == null) {
                break missingId;
            }

            id = ViewIds.expertOnboardingAltHeader;
            HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.expertOnboardingAltContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.expertOnboardingAltScrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.expertOnboardingAltBigTitle;
            BigTitle bigTitle = ViewBindings.findChildViewById(rootView, id);
            if (bigTitle == null) {
                break missingId;
            }

            id = ViewIds.expertOnboardingAltExpertTitle;
            ExpertBigTitle expertTitle = ViewBindings.findChildViewById(rootView, id);
            if (expertTitle == null) {
                break missingId;
            }

            id = ViewIds.expertOnboardingAltBanner;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            // The cast requires a CoordinatorLayout root and throws ClassCastException otherwise;
            // it runs only after every lookup succeeded.
            return new ExpertOnboardingAltBinding((CoordinatorLayout) rootView, infoField,
                    footerButton, header, contentLayout, scrollView, bigTitle, expertTitle,
                    bannerContainer);
        }
        // getResourceName turns the numeric id back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ExpertOnboardingAltBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never passed to the inflater; parent is used only for layout params,
        // and the single attach is done by addView, which throws NullPointerException if parent is
        // null while attachToParent is true.
        View root = inflater.inflate(MainResourceIds.expertOnboardingAltLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
