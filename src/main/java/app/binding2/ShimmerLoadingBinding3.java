/*
 * Binds a loading screen in a constraint layout that holds a shimmer layout and a list layout
 * alongside a web view, an icon, a label and a primary action button. inflate and inflateAttached
 * create the layout and pass its root to bind, which requires all six children and reports the
 * first one missing by resource name. The one-argument inflate delegates to inflateAttached with
 * no parent and no attaching.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.common.view.shimmer.ShimmerFrameLayout;
import fr.quanevia.design.atoms.buttons.ButtonPrimary;

public final class ShimmerLoadingBinding3 implements ViewBinding {
	private final ConstraintLayout rootLayout;
	public final LinearLayout listLayout;
	public final ShimmerFrameLayout shimmerLayout;
	public final WebView webView;
	public final AppCompatImageView iconImage;
	public final AppCompatTextView labelText;
	public final ButtonPrimary actionButton;

	private ShimmerLoadingBinding3(
			final ConstraintLayout rootLayout, final LinearLayout listLayout, final ShimmerFrameLayout shimmerLayout,
			final WebView webView, final AppCompatImageView iconImage, final AppCompatTextView labelText,
			final ButtonPrimary actionButton
	) {
		this.rootLayout = rootLayout;
		this.listLayout = listLayout;
		this.shimmerLayout = shimmerLayout;
		this.webView = webView;
		this.iconImage = iconImage;
		this.labelText = labelText;
		this.actionButton = actionButton;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootLayout;
	}

	public static ShimmerLoadingBinding3 inflate(final LayoutInflater layoutInflater) {
		// The parent is null and attaching is off, so the addView branch in inflateAttached never
		// runs for this call.
		return inflateAttached(layoutInflater, null, false);
	}

	public static ShimmerLoadingBinding3 inflateAttached(final LayoutInflater layoutInflater,
			final ViewGroup parent, final boolean attachToParent) {
		// Inflating with attaching off and then calling addView keeps attaching to one explicit
		// step; the parent, when given, still shapes the root's layout params.
		View view = layoutInflater.inflate(MainResourceIds.shimmerLoading, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static ShimmerLoadingBinding3 bind(final View root) {
		// Lookups go list, shimmer, web view, icon, label, action button. viewId names the one
		// being checked, so if the web view is missing the message names
		// ViewIds.shimmerLoadingWebView and the icon, label and button are never searched.
		int viewId = ViewIds.shimmerLoadingList;
		LinearLayout listLayout = ViewBindings.findChildViewById(root, viewId);
		if (listLayout != null) {
			viewId = ViewIds.shimmerLoadingShimmer;
			ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(root, viewId);
			if (shimmerLayout != null) {
				viewId = ViewIds.shimmerLoadingWebView;
				WebView webView = ViewBindings.findChildViewById(root, viewId);
				if (webView != null) {
					viewId = ViewIds.shimmerLoadingIcon;
					AppCompatImageView iconImage = ViewBindings.findChildViewById(root, viewId);
					if (iconImage != null) {
						viewId = ViewIds.shimmerLoadingLabel;
						AppCompatTextView labelText = ViewBindings.findChildViewById(root, viewId);
						if (labelText != null) {
							viewId = ViewIds.shimmerLoadingAction;
							ButtonPrimary actionButton = ViewBindings.findChildViewById(root, viewId);
							if (actionButton != null) {
								return new ShimmerLoadingBinding3(
										(ConstraintLayout) root, listLayout, shimmerLayout, webView, iconImage, labelText, actionButton
								);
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
