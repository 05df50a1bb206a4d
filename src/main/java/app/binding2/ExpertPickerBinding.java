/*
 * Gives typed access to the expert picker screen, whose ConstraintLayout root contains two
 * NumberPickers, a container frame, several text views, and header, title and footer widgets from
 * the app's design components. inflate builds the tree from MainResourceIds.expertPicker and
 * delegates to bind. bind looks up the ten required children in a fixed order and passes them to
 * the private constructor. The first child that cannot be found aborts binding with a
 * NullPointerException naming its id; otherwise the holder keeps the same view references for its
 * lifetime.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.onboarding.presentation.view.ExpertBigTitle;

public final class ExpertPickerBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final BigTitle bigTitle;

	@NonNull
	public final ExpertBigTitle expertTitle;

	@NonNull
	public final FooterButtonFade footerButton;

	@NonNull
	public final AppCompatTextView footerText;

	@NonNull
	public final HeaderPrimary headerPrimary;

	@NonNull
	public final FrameLayout pickerContainer;

	@NonNull
	public final NumberPicker secondPicker;

	@NonNull
	public final AppCompatTextView subtitleText;

	@NonNull
	public final AppCompatTextView titleText;

	@NonNull
	public final NumberPicker valuePicker;

	/**
	 * Parameter order mirrors the lookup order in bind, not the field order. Adding or removing a
	 * child means changing the field, this signature, the lookup and the final constructor call
	 * together.
	 */
	private ExpertPickerBinding(@NonNull ConstraintLayout rootView,
			@NonNull NumberPicker valuePicker, @NonNull AppCompatTextView titleText,
			@NonNull FooterButtonFade footerButton, @NonNull HeaderPrimary headerPrimary,
			@NonNull AppCompatTextView subtitleText, @NonNull BigTitle bigTitle,
			@NonNull ExpertBigTitle expertTitle, @NonNull FrameLayout pickerContainer,
			@NonNull NumberPicker secondPicker, @NonNull AppCompatTextView footerText) {
		this.rootView = rootView;
		this.valuePicker = valuePicker;
		this.titleText = titleText;
		this.footerButton = footerButton;
		this.headerPrimary = headerPrimary;
		this.subtitleText = subtitleText;
		this.bigTitle = bigTitle;
		this.expertTitle = expertTitle;
		this.pickerContainer = pickerContainer;
		this.secondPicker = secondPicker;
		this.footerText = footerText;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ExpertPickerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater is never told to attach, so the parent only shapes the generated layout
		// params. Attaching is done by hand below and requires a non-null parent whenever
		// attachToParent is true.
		View root = inflater.inflate(MainResourceIds.expertPicker, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Each child's declared type is enforced when the generic lookup result is assigned. A view of
	 * a different class at one of these ids therefore throws ClassCastException instead of the
	 * missing-view exception.
	 */
	@NonNull
	public static ExpertPickerBinding bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first missing id is reported.
		int id;
		// A failed lookup breaks out of this block with id still holding the id just tried.
		// Success returns from inside the block, so the lines after it run only when a child is
		// missing.
		missingId: {
			id = ViewIds.expertPickerValuePicker;
			NumberPicker valuePicker = ViewBindings.findChildViewById(rootView, id);
			if (valuePicker == null) {
				break missingId;
			}

			id = ViewIds.expertPickerTitleText;
			AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ViewIds.expertPickerFooterButton;
			FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
			if (footerButton == null) {
				break missingId;
			}

			id = ViewIds.expertPickerHeaderPrimary;
			HeaderPrimary headerPrimary = ViewBindings.findChildViewById(rootView, id);
			if (headerPrimary == null) {
				break missingId;
			}

			id = ViewIds.expertPickerSubtitleText;
			AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			id = ViewIds.expertPickerBigTitle;
			BigTitle bigTitle = ViewBindings.findChildViewById(rootView, id);
			if (bigTitle == null) {
				break missingId;
			}

			id = ViewIds.expertPickerExpertTitle;
			ExpertBigTitle expertTitle = ViewBindings.findChildViewById(rootView, id);
			if (expertTitle == null) {
				break missingId;
			}

			id = ViewIds.expertPickerContainer;
			FrameLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
			if (pickerContainer == null) {
				break missingId;
			}

			id = ViewIds.expertPickerSecondPicker;
			NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
			if (secondPicker == null) {
				break missingId;
			}

			id = ViewIds.expertPickerFooterText;
			AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
			if (footerText == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout for this cast to succeed; the children are only
			// checked for presence before it.
			return new ExpertPickerBinding((ConstraintLayout) rootView, valuePicker, titleText,
					footerButton, headerPrimary, subtitleText, bigTitle, expertTitle,
					pickerContainer, secondPicker, footerText);
		}
		// The numeric id is turned into its resource name for the message, so a missing second
		// picker, for example, reports the name of the expertPickerSecondPicker resource rather
		// than a bare number.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
