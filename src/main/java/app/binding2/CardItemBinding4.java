/*
 * Holds typed references to the card item layout: a CardView root with one image child and one
 * label child. inflate builds the view tree from MainResourceIds.cardItem and hands it to bind.
 * bind finds both children by id and builds the holder, or throws naming the first id it could not
 * find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class CardItemBinding4 implements ViewBinding {
	@NonNull
	private final CardView rootView;

	@NonNull
	public final AppCompatImageView image;

	@NonNull
	public final AppCompatTextView label;

	private CardItemBinding4(@NonNull CardView rootView, @NonNull AppCompatImageView image,
			@NonNull AppCompatTextView label) {
		this.rootView = rootView;
		this.image = image;
		this.label = label;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return rootView;
	}

	@NonNull
	public static CardItemBinding4 inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is passed so the inflater can build layout params that match it, but
		// attaching is done separately below; attachToParent true therefore needs a non-null
		// parent, or addView throws a NullPointerException.
		View root = inflater.inflate(MainResourceIds.cardItem, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardItemBinding4 bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first missing id is reported.
		int id;
		missingId: {
			id = ViewIds.cardItemImage;
			AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			id = ViewIds.cardItemLabel;
			AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			// The cast assumes the layout root is a CardView; any other root type throws
			// ClassCastException here, even after both children were found.
			return new CardItemBinding4((CardView) rootView, image, label);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
