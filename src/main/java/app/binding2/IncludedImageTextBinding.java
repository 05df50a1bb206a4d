/*
 * Binds an image and a text view that are inflated directly into a caller's parent, for layouts
 * whose views go into an existing group. bind accepts any view, keeps it uncast as the root, and
 * requires both children, checking the image first.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class IncludedImageTextBinding implements ViewBinding {
	private final View rootView;
	public final AppCompatImageView imageView;
	public final AppCompatTextView textView;

	private IncludedImageTextBinding(
			final View rootView, final AppCompatImageView imageView, final AppCompatTextView textView
	) {
		this.rootView = rootView;
		this.imageView = imageView;
		this.textView = textView;
	}

	@Override
	public View getRoot() {
		return this.rootView;
	}

	// Inflates the layout straight into the parent, which then serves as the root.
	public static IncludedImageTextBinding inflateInto(final LayoutInflater layoutInflater,
			final ViewGroup parent) {
		// Required because the parent becomes the root passed to bind.
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		layoutInflater.inflate(MainResourceIds.includedImageText, parent);
		return bind(parent);
	}

	public static IncludedImageTextBinding bind(final View root) {
		// viewId tracks the lookup in progress: if the image exists but the text does not, viewId
		// equals ViewIds.includedImageTextText when the throw below reads its name.
		int viewId = ViewIds.includedImageTextImage;
		AppCompatImageView imageView = ViewBindings.findChildViewById(root, viewId);
		if (imageView != null) {
			viewId = ViewIds.includedImageTextText;
			AppCompatTextView textView = ViewBindings.findChildViewById(root, viewId);
			if (textView != null) {
				return new IncludedImageTextBinding(
						root, imageView, textView
				);
			}
		}
		String missingId = root.getResources().getResourceName(viewId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
