/*
 * Gives typed access to a form layout holding images, a header and footer, a title, an action
 * button, a separator and three repeated info-row blocks. inflate creates the layout and passes
 * its root to bind. bind looks up each required child in a fixed order, and hands each of the
 * three included blocks to InfoRowsBinding.bind so that block gets its own nested binding. The
 * first missing view stops the search and raises an exception naming that view's resource.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.separator.SeparatorMedium;

public final class FormWithSeparatorBinding implements ViewBinding {
	/**
	 * Same object as container; both come from casting the root in bind.
	 */
	private final ConstraintLayout rootLayout;
	public final AppCompatImageView primaryImage;
	public final AppCompatImageView secondaryImage;
	public final LinearLayout headerLayout;
	public final TextView titleText;
	public final AppCompatButton actionButton;
	public final ConstraintLayout container;
	public final AppCompatImageView badgeImage;
	public final SeparatorMedium separator;
	public final LinearLayout footerLayout;
	public final AppCompatTextView subtitleText;
	/**
	 * Nested bindings for three inclusions of the same info-rows layout, told apart only by the ID
	 * each include carries in this layout.
	 */
	public final InfoRowsBinding includeFirst;
	public final InfoRowsBinding includeSecond;
	public final InfoRowsBinding includeThird;

	private FormWithSeparatorBinding(
			final ConstraintLayout rootLayout, final AppCompatImageView primaryImage, final AppCompatImageView secondaryImage, final LinearLayout headerLayout, final TextView titleText,
			final AppCompatButton actionButton, final ConstraintLayout container, final AppCompatImageView badgeImage, final SeparatorMedium separator, final LinearLayout footerLayout,
			final AppCompatTextView subtitleText, final InfoRowsBinding includeFirst, final InfoRowsBinding includeSecond, final InfoRowsBinding includeThird
	) {
		this.rootLayout = rootLayout;
		this.primaryImage = primaryImage;
		this.secondaryImage = secondaryImage;
		this.headerLayout = headerLayout;
		this.titleText = titleText;
		this.actionButton = actionButton;
		this.container = container;
		this.badgeImage = badgeImage;
		this.separator = separator;
		this.footerLayout = footerLayout;
		this.subtitleText = subtitleText;
		this.includeFirst = includeFirst;
		this.includeSecond = includeSecond;
		this.includeThird = includeThird;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootLayout;
	}

	public static FormWithSeparatorBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
		// The parent only supplies layout params here; attaching happens through the explicit
		// addView so the view is never added twice.
		View view = layoutInflater.inflate(MainResourceIds.formWithSeparator, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static FormWithSeparatorBinding bind(final View root) {
		// viewId is reassigned before every lookup and left as is on failure, so the throw at the
		// end reports the absent view; if the separator is missing, viewId still equals
		// ViewIds.formSeparator when control falls out of the nested ifs.
		int viewId = ViewIds.formPrimaryImage;
		AppCompatImageView primaryImage = ViewBindings.findChildViewById(root, viewId);
		if (primaryImage != null) {
			viewId = ViewIds.formSecondaryImage;
			AppCompatImageView secondaryImage = ViewBindings.findChildViewById(root, viewId);
			if (secondaryImage != null) {
				viewId = ViewIds.formHeaderLayout;
				LinearLayout headerLayout = ViewBindings.findChildViewById(root, viewId);
				if (headerLayout != null) {
					viewId = ViewIds.formTitleText;
					TextView titleText = ViewBindings.findChildViewById(root, viewId);
					if (titleText != null) {
						viewId = ViewIds.formActionButton;
						AppCompatButton actionButton = ViewBindings.findChildViewById(root, viewId);
						if (actionButton != null) {
							// The container is the root view itself, so it is cast rather than
							// searched for among the children; a root of another type fails here
							// with a ClassCastException instead of the missing-view message.
							ConstraintLayout container = (ConstraintLayout) root;
							viewId = ViewIds.formBadgeImage;
							AppCompatImageView badgeImage = ViewBindings.findChildViewById(root, viewId);
							if (badgeImage != null) {
								viewId = ViewIds.formSeparator;
								SeparatorMedium separator = ViewBindings.findChildViewById(root, viewId);
								if (separator != null) {
									viewId = ViewIds.formFooterLayout;
									LinearLayout footerLayout = ViewBindings.findChildViewById(root, viewId);
									if (footerLayout != null) {
										viewId = ViewIds.formSubtitleText;
										AppCompatTextView subtitleText = ViewBindings.findChildViewById(root, viewId);
										if (subtitleText != null) {
											viewId = ViewIds.formIncludeFirst;
											// Each include is looked up as a plain View and bound
											// straight away, before the next lookup, so its nested
											// binding is built from the included layout's own
											// root.
											View _includeFirst = ViewBindings.findChildViewById(root, viewId);
											if (_includeFirst != null) {
												InfoRowsBinding includeFirst = InfoRowsBinding.bind(_includeFirst);
												viewId = ViewIds.formIncludeSecond;
												View _includeSecond = ViewBindings.findChildViewById(root, viewId);
												if (_includeSecond != null) {
													InfoRowsBinding includeSecond = InfoRowsBinding.bind(_includeSecond);
													viewId = ViewIds.formIncludeThird;
													View _includeThird = ViewBindings.findChildViewById(root, viewId);
													if (_includeThird != null) {
														InfoRowsBinding includeThird = InfoRowsBinding.bind(_includeThird);
														return new FormWithSeparatorBinding(
																(ConstraintLayout) root, primaryImage, secondaryImage, headerLayout, titleText, actionButton, container, badgeImage, separator, footerLayout, subtitleText,
																includeFirst, includeSecond, includeThird
														);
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
		// Reached only when some lookup returned null; getResourceName turns the numeric ID into
		// its package:type/name form for the message.
		String missingId = root.getResources().getResourceName(viewId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
