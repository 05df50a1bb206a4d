/*
 * Binds an onboarding screen: a constraint layout root holding a scroll container, a content
 * column, a plain title, a big title, an expert title, a frame container and a fading footer
 * button. inflate creates the layout and passes its root to bind, which requires all seven
 * children, checking them one by one and raising an exception that names the first one missing.
 * Each found view is assigned to a variable of its expected class, so a view of the wrong type
 * fails with a ClassCastException rather than the missing-view message.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.molecules.BigTitle;

public final class OnboardingScreenBinding implements ViewBinding {
	private final ConstraintLayout rootLayout;
	public final AppCompatTextView titleText;
	public final fr.quanevia.design.atoms.buttons.FooterButtonFade footerButton;
	public final LinearLayout contentLayout;
	public final androidx.core.widget.NestedScrollView scrollContainer;
	public final BigTitle bigTitle;
	public final fr.quanevia.onboarding.presentation.view.ExpertBigTitle expertTitle;
	public final FrameLayout frameContainer;

	private OnboardingScreenBinding(
			final ConstraintLayout rootLayout, final AppCompatTextView titleText, final fr.quanevia.design.atoms.buttons.FooterButtonFade footerButton, final LinearLayout contentLayout,
			final androidx.core.widget.NestedScrollView scrollContainer, final BigTitle bigTitle,
			final fr.quanevia.onboarding.presentation.view.ExpertBigTitle expertTitle, final FrameLayout frameContainer
	) {
		this.rootLayout = rootLayout;
		this.titleText = titleText;
		this.footerButton = footerButton;
		this.contentLayout = contentLayout;
		this.scrollContainer = scrollContainer;
		this.bigTitle = bigTitle;
		this.expertTitle = expertTitle;
		this.frameContainer = frameContainer;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootLayout;
	}

	public static OnboardingScreenBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent,
			final boolean attachToParent) {
		// Attaching is done by the explicit addView rather than by the inflater, so the parent is
		// used here only to build the root's layout params.
		View view = layoutInflater.inflate(MainResourceIds.onboardingScreen, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static OnboardingScreenBinding bind(final View root) {
		// Seven lookups run in this fixed order and stop at the first miss. Because viewId is
		// updated before each one, a screen without its big title reports the name of
		// ViewIds.onboardingBigTitle, and the later lookups never run.
		int viewId = ViewIds.onboardingTitleText;
		AppCompatTextView titleText = ViewBindings.findChildViewById(root, viewId);
		if (titleText != null) {
			viewId = ViewIds.onboardingFooterButton;
			fr.quanevia.design.atoms.buttons.FooterButtonFade footerButton = ViewBindings.findChildViewById(root, viewId);
			if (footerButton != null) {
				viewId = ViewIds.onboardingContentLayout;
				LinearLayout contentLayout = ViewBindings.findChildViewById(root, viewId);
				if (contentLayout != null) {
					viewId = ViewIds.onboardingScroll;
					androidx.core.widget.NestedScrollView scrollContainer = ViewBindings.findChildViewById(root, viewId);
					if (scrollContainer != null) {
						viewId = ViewIds.onboardingBigTitle;
						BigTitle bigTitle = ViewBindings.findChildViewById(root, viewId);
						if (bigTitle != null) {
							viewId = ViewIds.onboardingExpertTitle;
							fr.quanevia.onboarding.presentation.view.ExpertBigTitle expertTitle = ViewBindings.findChildViewById(root, viewId);
							if (expertTitle != null) {
								viewId = ViewIds.onboardingFrame;
								FrameLayout frameContainer = ViewBindings.findChildViewById(root, viewId);
								if (frameContainer != null) {
									// Reached only when all seven children were found; the root is
									// cast because it is not one of the searched children.
									return new OnboardingScreenBinding(
											(ConstraintLayout) root, titleText, footerButton, contentLayout, scrollContainer, bigTitle, expertTitle, frameContainer
									);
								}
							}
						}
					}
				}
			}
		}
		String missingId = root.getResources().getResourceName(viewId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
