/*
 * Binds a screen holding a content constraint layout, two images and an EndlessVideoRecyclerView.
 * inflate creates the layout and passes its root to bind, which requires all four children and
 * reports the first missing one by its resource name. The root and contentLayout are different
 * views: the root is cast, while the content layout is a child found by ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.views.EndlessVideoRecyclerView;

public final class VideoListBinding implements ViewBinding {
	private final ConstraintLayout rootLayout;
	public final ConstraintLayout contentLayout;
	public final AppCompatImageView firstImage;
	public final AppCompatImageView secondImage;
	public final EndlessVideoRecyclerView videoList;

	private VideoListBinding(
			final ConstraintLayout rootLayout, final ConstraintLayout contentLayout, final AppCompatImageView firstImage,
			final AppCompatImageView secondImage, final EndlessVideoRecyclerView videoList
	) {
		this.rootLayout = rootLayout;
		this.contentLayout = contentLayout;
		this.firstImage = firstImage;
		this.secondImage = secondImage;
		this.videoList = videoList;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootLayout;
	}

	public static VideoListBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
		// The parent provides layout params only; it receives the view through addView when
		// attachToParent is true.
		View view = layoutInflater.inflate(MainResourceIds.videoList, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static VideoListBinding bind(final View root) {
		// The four lookups run in order and stop at the first miss. viewId keeps the ID being
		// checked, so a layout lacking only the recycler reports ViewIds.videoListRecycler once
		// both images were found.
		int viewId = ViewIds.videoListContent;
		ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, viewId);
		if (contentLayout != null) {
			viewId = ViewIds.videoListFirstImage;
			AppCompatImageView firstImage = ViewBindings.findChildViewById(root, viewId);
			if (firstImage != null) {
				viewId = ViewIds.videoListSecondImage;
				AppCompatImageView secondImage = ViewBindings.findChildViewById(root, viewId);
				if (secondImage != null) {
					viewId = ViewIds.videoListRecycler;
					EndlessVideoRecyclerView videoList = ViewBindings.findChildViewById(root, viewId);
					if (videoList != null) {
						return new VideoListBinding(
								(ConstraintLayout) root, contentLayout, firstImage, secondImage, videoList
						);
					}
				}
			}
		}
		String missingId = root.getResources().getResourceName(viewId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
