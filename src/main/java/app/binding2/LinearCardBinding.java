/*
 * Binds a linear layout card holding an icon, a title, a subtitle and an inner constraint layout.
 * inflate creates the layout and passes its root to bind, which finds the four children in order
 * and, if any is missing, throws naming the first absent one. bind can also wrap a root inflated
 * elsewhere.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class LinearCardBinding implements ViewBinding {
	private final LinearLayout rootLayout;
	public final AppCompatImageView iconImage;
	public final TextView titleText;
	public final ConstraintLayout container;
	public final TextView subtitleText;

	private LinearCardBinding(
			final LinearLayout rootLayout, final AppCompatImageView iconImage, final TextView titleText, final ConstraintLayout container,
			final TextView subtitleText
	) {
		this.rootLayout = rootLayout;
		this.iconImage = iconImage;
		this.titleText = titleText;
		this.container = container;
		this.subtitleText = subtitleText;
	}

	@Override
	public LinearLayout getRoot() {
		return this.rootLayout;
	}

	public static LinearCardBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
		// The parent only provides layout params; the view is added to it just once, by addView,
		// when attachToParent is true.
		View view = layoutInflater.inflate(MainResourceIds.linearCard, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static LinearCardBinding bind(final View root) {
		// The inner container is a child with its own ID, so unlike the root it is found by
		// lookup. viewId keeps the ID being checked, so the final message names the missing view,
		// such as the subtitle's name when only that one is absent.
		int viewId = ViewIds.linearCardIcon;
		AppCompatImageView iconImage = ViewBindings.findChildViewById(root, viewId);
		if (iconImage != null) {
			viewId = ViewIds.linearCardTitle;
			TextView titleText = ViewBindings.findChildViewById(root, viewId);
			if (titleText != null) {
				viewId = ViewIds.linearCardContainer;
				ConstraintLayout container = ViewBindings.findChildViewById(root, viewId);
				if (container != null) {
					viewId = ViewIds.linearCardSubtitle;
					TextView subtitleText = ViewBindings.findChildViewById(root, viewId);
					if (subtitleText != null) {
						return new LinearCardBinding(
								(LinearLayout) root, iconImage, titleText, container, subtitleText
						);
					}
				}
			}
		}
		String missingId = root.getResources().getResourceName(viewId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
