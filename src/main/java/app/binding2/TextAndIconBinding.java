/*
 * Binds a constraint layout holding four text views (title, subtitle, detail and caption) and an
 * icon. inflate creates the layout and passes its root to bind, which finds each child in order
 * and throws with the resource name of the first one missing. A successful bind keeps the root and
 * all five children in its fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class TextAndIconBinding implements ViewBinding {
	private final ConstraintLayout rootLayout;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView detailText;
	public final AppCompatImageView iconImage;
	public final TextView captionText;

	private TextAndIconBinding(
			final ConstraintLayout rootLayout, final TextView titleText, final TextView subtitleText,
			final TextView detailText, final AppCompatImageView iconImage, final TextView captionText
	) {
		this.rootLayout = rootLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.detailText = detailText;
		this.iconImage = iconImage;
		this.captionText = captionText;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootLayout;
	}

	public static TextAndIconBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
		// The parent only supplies layout params during inflation; the view joins it through
		// addView when attachToParent is true.
		View view = layoutInflater.inflate(MainResourceIds.textAndIcon, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static TextAndIconBinding bind(final View root) {
		// Checks nest so each lookup runs only after the previous one succeeded; viewId carries
		// the ID being checked, so with title, subtitle and detail present but no icon, the
		// message names ViewIds.textAndIconIcon.
		int viewId = ViewIds.textAndIconTitle;
		TextView titleText = ViewBindings.findChildViewById(root, viewId);
		if (titleText != null) {
			viewId = ViewIds.textAndIconSubtitle;
			TextView subtitleText = ViewBindings.findChildViewById(root, viewId);
			if (subtitleText != null) {
				viewId = ViewIds.textAndIconDetail;
				TextView detailText = ViewBindings.findChildViewById(root, viewId);
				if (detailText != null) {
					viewId = ViewIds.textAndIconIcon;
					AppCompatImageView iconImage = ViewBindings.findChildViewById(root, viewId);
					if (iconImage != null) {
						viewId = ViewIds.textAndIconCaption;
						TextView captionText = ViewBindings.findChildViewById(root, viewId);
						if (captionText != null) {
							return new TextAndIconBinding(
									(ConstraintLayout) root, titleText, subtitleText, detailText, iconImage, captionText
							);
						}
					}
				}
			}
		}
		String missingId = root.getResources().getResourceName(viewId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
