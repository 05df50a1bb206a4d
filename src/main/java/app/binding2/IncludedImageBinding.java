/*
 * Exposes the one required image view of a layout whose content is added into a caller's view
 * group. bind does not cast the root, so it accepts any view whose children include the image, and
 * getRoot hands back that same view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class IncludedImageBinding implements ViewBinding {
	private final View rootView;
	public final ImageView imageView;

	private IncludedImageBinding(
			final View rootView, final ImageView imageView) {
		this.rootView = rootView;
		this.imageView = imageView;
	}

	@Override
	public View getRoot() {
		return this.rootView;
	}

	// Inflates the layout straight into the parent, which then serves as the root.
	public static IncludedImageBinding inflateInto(final LayoutInflater layoutInflater,
			final ViewGroup parent) {
		// The parent is required because it becomes the root; without it nothing would be attached
		// for bind to search.
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		// The two-argument inflate attaches the new content to the non-null parent.
		layoutInflater.inflate(MainResourceIds.includedImage, parent);
		return bind(parent);
	}

	public static IncludedImageBinding bind(final View root) {
		final int imageViewId = ViewIds.includedImage;
		ImageView imageView = ViewBindings.findChildViewById(root, imageViewId);
		if (imageView == null) {
			String missingId = root.getResources().getResourceName(imageViewId);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}
		return new IncludedImageBinding(root, imageView);
	}
}
