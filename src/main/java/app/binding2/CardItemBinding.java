/*
 * Wraps the card item layout so callers reach its title, icon, subtitle and card container through
 * typed fields instead of repeated ID lookups. inflate builds the layout and hands the new root to
 * bind, which finds each child, checks that it exists and otherwise throws with the missing view's
 * resource name; bind can also wrap a root inflated elsewhere.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class CardItemBinding implements ViewBinding {
	/**
	 * Returned by getRoot; bind passes the same root card for both this field and cardContainer.
	 */
	private final CardView cardView;
	public final AppCompatTextView titleText;
	public final AppCompatImageView iconImage;
	public final CardView cardContainer;
	public final AppCompatTextView subtitleText;

	private CardItemBinding(
			final CardView cardView, final AppCompatTextView titleText, final AppCompatImageView iconImage,
			final CardView cardContainer, final AppCompatTextView subtitleText
	) {
		this.cardView = cardView;
		this.titleText = titleText;
		this.iconImage = iconImage;
		this.cardContainer = cardContainer;
		this.subtitleText = subtitleText;
	}

	@Override
	public CardView getRoot() {
		return this.cardView;
	}

	public static CardItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
		// Passing the parent with attaching off lets the inflater build layout params from it
		// without adding the view, so the optional addView below attaches it exactly once.
		View view = layoutInflater.inflate(MainResourceIds.cardItem, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static CardItemBinding bind(final View root) {
		// viewId holds the ID of the lookup being tried, so a failed check leaves the right name
		// for the throw below; with the title found but the icon missing, the message names the
		// icon.
		int viewId = ViewIds.cardItemTitle;
		AppCompatTextView titleText = ViewBindings.findChildViewById(root, viewId);
		if (titleText != null) {
			viewId = ViewIds.cardItemIcon;
			AppCompatImageView iconImage = ViewBindings.findChildViewById(root, viewId);
			if (iconImage != null) {
				// The container is the root itself, not one of the children searched, so it is
				// cast rather than looked up.
				CardView cardContainer = (CardView) root;
				viewId = ViewIds.cardItemSubtitle;
				AppCompatTextView subtitleText = ViewBindings.findChildViewById(root, viewId);
				if (subtitleText != null) {
					return new CardItemBinding(
							cardContainer, titleText, iconImage, cardContainer, subtitleText
					);
				}
			}
		}
		String missingId = root.getResources().getResourceName(viewId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
