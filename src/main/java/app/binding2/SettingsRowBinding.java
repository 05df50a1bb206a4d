/*
 * Gives typed access to a settings row whose ConstraintLayout root contains three parameter-tag
 * buttons, a switch, an inner content layout and several text views. inflate builds the tree from
 * MainResourceIds.settingsRow and delegates to bind. bind looks up the ten required children in a
 * fixed order and hands them to the private constructor. If a child is missing, binding stops at
 * that point with a NullPointerException naming its id; otherwise the holder keeps the same
 * references for its lifetime.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.ButtonParameterTag30;

public final class SettingsRowBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ButtonParameterTag30 actionButton;

	@NonNull
	public final AppCompatTextView captionText;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final AppCompatTextView descriptionText;

	@NonNull
	public final ButtonParameterTag30 footerButton;

	@NonNull
	public final ButtonParameterTag30 secondaryButton;

	@NonNull
	public final SwitchCompat toggleSwitch;

	@NonNull
	public final AppCompatTextView subtitleText;

	@NonNull
	public final AppCompatTextView titleText;

	@NonNull
	public final AppCompatTextView valueText;

	/**
	 * Parameters follow the lookup order in bind rather than the field order. Because three
	 * parameters share the ButtonParameterTag30 type, swapping two of them here or in the call
	 * would still compile but bind the wrong buttons.
	 */
	private SettingsRowBinding(@NonNull ConstraintLayout rootView,
			@NonNull ButtonParameterTag30 actionButton, @NonNull AppCompatTextView titleText,
			@NonNull ButtonParameterTag30 secondaryButton, @NonNull AppCompatTextView subtitleText,
			@NonNull AppCompatTextView captionText, @NonNull ConstraintLayout contentLayout,
			@NonNull AppCompatTextView valueText, @NonNull SwitchCompat toggleSwitch,
			@NonNull AppCompatTextView descriptionText,
			@NonNull ButtonParameterTag30 footerButton) {
		this.rootView = rootView;
		this.actionButton = actionButton;
		this.titleText = titleText;
		this.secondaryButton = secondaryButton;
		this.subtitleText = subtitleText;
		this.captionText = captionText;
		this.contentLayout = contentLayout;
		this.valueText = valueText;
		this.toggleSwitch = toggleSwitch;
		this.descriptionText = descriptionText;
		this.footerButton = footerButton;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SettingsRowBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflation never attaches; the parent only shapes the layout params. attachToParent true
		// leads to addView and so requires a non-null parent.
		View root = inflater.inflate(MainResourceIds.settingsRow, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SettingsRowBinding bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first missing id is reported.
		int id;
		// The labeled block is a single failure exit. A break leaves id holding the last attempted
		// id, and the throw after the block runs only then.
		missingId: {
			// Each lookup assigns the generic result to a concrete type. A view of another class
			// at that id throws ClassCastException rather than being reported as missing.
			id = ViewIds.settingsRowActionButton;
			ButtonParameterTag30 actionButton = ViewBindings.findChildViewById(rootView, id);
			if (actionButton == null) {
				break missingId;
			}

			id = ViewIds.settingsRowTitleText;
			AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ViewIds.settingsRowSecondaryButton;
			ButtonParameterTag30 secondaryButton = ViewBindings.findChildViewById(rootView, id);
			if (secondaryButton == null) {
				break missingId;
			}

			id = ViewIds.settingsRowSubtitleText;
			AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			id = ViewIds.settingsRowCaptionText;
			AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
			if (captionText == null) {
				break missingId;
			}

			id = ViewIds.settingsRowContentLayout;
			ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			id = ViewIds.settingsRowValueText;
			AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
			if (valueText == null) {
				break missingId;
			}

			id = ViewIds.settingsRowToggleSwitch;
			SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
			if (toggleSwitch == null) {
				break missingId;
			}

			id = ViewIds.settingsRowDescriptionText;
			AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
			if (descriptionText == null) {
				break missingId;
			}

			id = ViewIds.settingsRowFooterButton;
			ButtonParameterTag30 footerButton = ViewBindings.findChildViewById(rootView, id);
			if (footerButton == null) {
				break missingId;
			}

			// This cast requires a ConstraintLayout root, checked only after all ten children were
			// found.
			return new SettingsRowBinding((ConstraintLayout) rootView, actionButton, titleText,
					secondaryButton, subtitleText, captionText, contentLayout, valueText,
					toggleSwitch, descriptionText, footerButton);
		}
		// The numeric id becomes a resource name for the message; if the id is unknown to the
		// resources, getResourceName throws Resources.NotFoundException instead.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
