/*
 * Gives typed access to a label row whose RelativeLayout root holds a title text, a subtitle text
 * and an icon. inflate builds the tree from MainResourceIds.labelRow and passes it to bind. bind
 * finds the three children in order and builds the holder, or throws a NullPointerException naming
 * the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class LabelRowBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final ImageView icon;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final TextView titleText;

	private LabelRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
			@NonNull TextView subtitleText, @NonNull ImageView icon) {
		this.rootView = rootView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.icon = icon;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static LabelRowBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflation never attaches; the parent only supplies layout params, and addView below runs
		// only when attachToParent is true, which then requires a non-null parent.
		View root = inflater.inflate(MainResourceIds.labelRow, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LabelRowBinding bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first missing id is reported.
		int id;
		// Each break leaves id holding the lookup that just failed, which the message below
		// reports; reaching the return means all three children exist.
		missingId: {
			id = ViewIds.labelRowTitleText;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ViewIds.labelRowSubtitleText;
			TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			id = ViewIds.labelRowIcon;
			ImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			// The root must be a RelativeLayout, or this cast throws ClassCastException after the
			// children were found.
			return new LabelRowBinding((RelativeLayout) rootView, titleText, subtitleText, icon);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
