/*
 * Gives typed access to a profile card whose ConstraintLayout root holds a title text, an avatar
 * image, a name text and a detail text. inflate builds the tree from MainResourceIds.profileCard
 * and delegates to bind. bind looks up the four children in order and builds the holder from them;
 * the first child it cannot find stops binding with a NullPointerException naming that id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ProfileCardBinding3 implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatImageView avatar;

	@NonNull
	public final TextView detailText;

	@NonNull
	public final TextView nameText;

	@NonNull
	public final TextView titleText;

	private ProfileCardBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
			@NonNull AppCompatImageView avatar, @NonNull TextView nameText,
			@NonNull TextView detailText) {
		this.rootView = rootView;
		this.titleText = titleText;
		this.avatar = avatar;
		this.nameText = nameText;
		this.detailText = detailText;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ProfileCardBinding3 inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is used only for layout params during inflation. Attaching happens below when
		// requested, and then the parent must not be null.
		View root = inflater.inflate(MainResourceIds.profileCard, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ProfileCardBinding3 bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first missing id is reported.
		int id;
		// Every failed lookup breaks out of this block with id still set to the id just tried. The
		// return inside is reached only when all four children exist.
		missingId: {
			id = ViewIds.profileCardTitleText;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ViewIds.profileCardAvatar;
			AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
			if (avatar == null) {
				break missingId;
			}

			id = ViewIds.profileCardNameText;
			TextView nameText = ViewBindings.findChildViewById(rootView, id);
			if (nameText == null) {
				break missingId;
			}

			id = ViewIds.profileCardDetailText;
			TextView detailText = ViewBindings.findChildViewById(rootView, id);
			if (detailText == null) {
				break missingId;
			}

			// This cast requires a ConstraintLayout root; any other root type throws
			// ClassCastException here.
			return new ProfileCardBinding3((ConstraintLayout) rootView, titleText, avatar, nameText,
					detailText);
		}
		// The id is converted to its resource name for the message. An id unknown to the resources
		// makes getResourceName itself throw Resources.NotFoundException.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
