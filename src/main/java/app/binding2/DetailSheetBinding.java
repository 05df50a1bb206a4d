/*
 * Wraps an inflated detail sheet view tree so callers reach its children through typed final
 * fields instead of repeated lookups. inflate builds the tree from MainResourceIds.detailSheet and
 * passes the root to bind. bind finds each of the twenty-two required children by id in a fixed
 * order and hands them all to the private constructor. If any child is absent, no binding is
 * produced and a NullPointerException names the first missing id. The holder keeps no other state,
 * and its references never change after construction.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/**
 * Binds the detail sheet layout with twelve icons, three rows and several text views; innerLayout
 * is the round kick button inside the root.
 */
public final class DetailSheetBinding implements ViewBinding {
	/**
	 * This is the root passed to bind, kept private and exposed only through getRoot; it is the
	 * same object the caller inflated or supplied.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatTextView captionText;

	@NonNull
	public final ConstraintLayout innerLayout;

	@NonNull
	public final LinearLayout headerLayout;

	@NonNull
	public final AppCompatTextView footerText;

	@NonNull
	public final AppCompatTextView labelText;

	@NonNull
	public final AppCompatImageView iconEight;

	@NonNull
	public final AppCompatImageView iconEleven;

	@NonNull
	public final AppCompatImageView iconFive;

	@NonNull
	public final AppCompatImageView iconFour;

	@NonNull
	public final AppCompatImageView iconNine;

	@NonNull
	public final AppCompatImageView iconOne;

	@NonNull
	public final AppCompatImageView iconSeven;

	@NonNull
	public final AppCompatImageView iconSix;

	@NonNull
	public final AppCompatImageView iconTen;

	@NonNull
	public final AppCompatImageView iconThree;

	@NonNull
	public final AppCompatImageView iconTwelve;

	@NonNull
	public final AppCompatImageView iconTwo;

	@NonNull
	public final LinearLayout rowOne;

	@NonNull
	public final LinearLayout rowThree;

	@NonNull
	public final LinearLayout rowTwo;

	@NonNull
	public final AppCompatTextView subtitleText;

	@NonNull
	public final AppCompatTextView titleText;

	/**
	 * Parameters follow the lookup order in bind rather than the alphabetical field order. A new
	 * child must be added consistently to the field list, this signature, the lookup sequence and
	 * the constructor call that ends bind.
	 */
	private DetailSheetBinding(@NonNull ConstraintLayout rootView,
			@NonNull LinearLayout headerLayout, @NonNull AppCompatTextView titleText,
			@NonNull AppCompatImageView iconOne, @NonNull AppCompatTextView subtitleText,
			@NonNull AppCompatImageView iconTwo, @NonNull AppCompatImageView iconThree,
			@NonNull AppCompatImageView iconFour, @NonNull AppCompatImageView iconFive,
			@NonNull AppCompatImageView iconSix, @NonNull AppCompatImageView iconSeven,
			@NonNull AppCompatImageView iconEight, @NonNull AppCompatImageView iconNine,
			@NonNull AppCompatImageView iconTen, @NonNull AppCompatImageView iconEleven,
			@NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
			@NonNull AppCompatImageView iconTwelve, @NonNull AppCompatTextView captionText,
			@NonNull ConstraintLayout innerLayout, @NonNull LinearLayout rowThree,
			@NonNull AppCompatTextView labelText, @NonNull AppCompatTextView footerText) {
		this.rootView = rootView;
		this.headerLayout = headerLayout;
		this.titleText = titleText;
		this.iconOne = iconOne;
		this.subtitleText = subtitleText;
		this.iconTwo = iconTwo;
		this.iconThree = iconThree;
		this.iconFour = iconFour;
		this.iconFive = iconFive;
		this.iconSix = iconSix;
		this.iconSeven = iconSeven;
		this.iconEight = iconEight;
		this.iconNine = iconNine;
		this.iconTen = iconTen;
		this.iconEleven = iconEleven;
		this.rowOne = rowOne;
		this.rowTwo = rowTwo;
		this.iconTwelve = iconTwelve;
		this.captionText = captionText;
		this.innerLayout = innerLayout;
		this.rowThree = rowThree;
		this.labelText = labelText;
		this.footerText = footerText;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DetailSheetBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing the parent while keeping attachToRoot false lets the inflater derive layout
		// params from that parent without attaching. Attaching happens afterwards only when
		// requested, so attachToParent true with a null parent fails with a NullPointerException
		// at addView.
		View root = inflater.inflate(MainResourceIds.detailSheet, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind performs all the lookups, so inflate fails exactly as bind does when the layout
		// lacks a required child.
		return bind(root);
	}

	/**
	 * Takes a root that is already inflated, for example one created by other code, and only
	 * performs the lookups; it never inflates anything itself.
	 */
	@NonNull
	public static DetailSheetBinding bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first missing id is reported.
		int id;
		// The labeled block gives one shared exit: every failed lookup breaks out to the throw
		// below, while full success returns from inside the block, so the code after it runs only
		// on failure.
		missingId: {
			// Assigning id before each lookup keeps it equal to the id just tried, so after a
			// break it identifies exactly the child that was not found.
			id = ViewIds.detailSheetHeaderLayout;
			LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
			if (headerLayout == null) {
				break missingId;
			}

			id = ViewIds.detailSheetTitleText;
			AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ViewIds.detailSheetIconOne;
			AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
			if (iconOne == null) {
				break missingId;
			}

			id = ViewIds.detailSheetSubtitleText;
			AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			id = ViewIds.detailSheetIconTwo;
			AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
			if (iconTwo == null) {
				break missingId;
			}

			id = ViewIds.detailSheetIconThree;
			AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
			if (iconThree == null) {
				break missingId;
			}

			id = ViewIds.detailSheetIconFour;
			AppCompatImageView iconFour = ViewBindings.findChildViewById(rootView, id);
			if (iconFour == null) {
				break missingId;
			}

			id = ViewIds.detailSheetIconFive;
			AppCompatImageView iconFive = ViewBindings.findChildViewById(rootView, id);
			if (iconFive == null) {
				break missingId;
			}

			id = ViewIds.detailSheetIconSix;
			AppCompatImageView iconSix = ViewBindings.findChildViewById(rootView, id);
			if (iconSix == null) {
				break missingId;
			}

			id = ViewIds.detailSheetIconSeven;
			AppCompatImageView iconSeven = ViewBindings.findChildViewById(rootView, id);
			if (iconSeven == null) {
				break missingId;
			}

			id = ViewIds.detailSheetIconEight;
			AppCompatImageView iconEight = ViewBindings.findChildViewById(rootView, id);
			if (iconEight == null) {
				break missingId;
			}

			id = ViewIds.detailSheetIconNine;
			AppCompatImageView iconNine = ViewBindings.findChildViewById(rootView, id);
			if (iconNine == null) {
				break missingId;
			}

			id = ViewIds.detailSheetIconTen;
			AppCompatImageView iconTen = ViewBindings.findChildViewById(rootView, id);
			if (iconTen == null) {
				break missingId;
			}

			id = ViewIds.detailSheetIconEleven;
			AppCompatImageView iconEleven = ViewBindings.findChildViewById(rootView, id);
			if (iconEleven == null) {
				break missingId;
			}

			id = ViewIds.detailSheetRowOne;
			LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
			if (rowOne == null) {
				break missingId;
			}

			id = ViewIds.detailSheetRowTwo;
			LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
			if (rowTwo == null) {
				break missingId;
			}

			id = ViewIds.detailSheetIconTwelve;
			AppCompatImageView iconTwelve = ViewBindings.findChildViewById(rootView, id);
			if (iconTwelve == null) {
				break missingId;
			}

			id = ViewIds.detailSheetCaptionText;
			AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
			if (captionText == null) {
				break missingId;
			}

			// Unlike the other children, this id is read from the app's generated R class instead
			// of ViewIds, so the lookup depends on that entry existing in this layout.
			id = fr.quanevia.R.id.innerLayout;
			ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
			if (innerLayout == null) {
				break missingId;
			}

			id = ViewIds.detailSheetRowThree;
			LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
			if (rowThree == null) {
				break missingId;
			}

			id = ViewIds.detailSheetLabelText;
			AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
			if (labelText == null) {
				break missingId;
			}

			id = ViewIds.detailSheetFooterText;
			AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
			if (footerText == null) {
				break missingId;
			}

			// The cast requires the layout root to be a ConstraintLayout; another root type throws
			// ClassCastException here, even after every child was found.
			return new DetailSheetBinding((ConstraintLayout) rootView, headerLayout, titleText,
					iconOne, subtitleText, iconTwo, iconThree, iconFour, iconFive, iconSix, iconSeven,
					iconEight, iconNine, iconTen, iconEleven, rowOne, rowTwo, iconTwelve, captionText,
					innerLayout, rowThree, labelText, footerText);
		}
		// getResourceName converts the numeric id into its resource name so the message is
		// readable. If the id is unknown to the resources, this call throws
		// Resources.NotFoundException before the NullPointerException is built.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
