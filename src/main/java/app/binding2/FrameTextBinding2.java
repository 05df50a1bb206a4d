/*
 * Binds a frame layout that holds a single required text label. The inflate methods create the
 * layout, optionally add it to a parent, and pass the root to bind, which finds the label or
 * throws naming its resource.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class FrameTextBinding2 implements ViewBinding {
	private final FrameLayout rootLayout;
	public final AppCompatTextView labelText;

	private FrameTextBinding2(
			final FrameLayout rootLayout, final AppCompatTextView labelText
	) {
		this.rootLayout = rootLayout;
		this.labelText = labelText;
	}

	@Override
	public FrameLayout getRoot() {
		return this.rootLayout;
	}

	public static FrameTextBinding2 inflate(final LayoutInflater layoutInflater) {
		return inflateAttached(layoutInflater, null, false);
	}

	public static FrameTextBinding2 inflateAttached(final LayoutInflater layoutInflater, final ViewGroup parent,
			final boolean attachToParent) {
		// The parent supplies layout params only; the view joins it through addView when
		// attachToParent is true.
		View view = layoutInflater.inflate(MainResourceIds.frameText, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static FrameTextBinding2 bind(final View root) {
		final int labelTextId = ViewIds.frameTextLabel;
		AppCompatTextView labelText = ViewBindings.findChildViewById(root, labelTextId);
		if (labelText == null) {
			String missingId = root.getResources().getResourceName(labelTextId);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}
		// The cast assumes the layout's root is a FrameLayout; another root type fails here with a
		// ClassCastException.
		return new FrameTextBinding2((FrameLayout) root, labelText);
	}
}
