/*
 * Gives typed access to a list screen whose CoordinatorLayout root holds a content layout, a
 * search field, a list button, an empty-state text and icon, and a list container. Both inflate
 * overloads end in bind. bind finds six children by id, takes the root itself as the coordinator,
 * and builds the holder; a missing child ends in a NullPointerException naming its id. The
 * coordinator field and getRoot return the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.ButtonInList;

public final class ListScreenBinding implements ViewBinding {
	@NonNull
	private final CoordinatorLayout rootView;

	@NonNull
	public final ButtonInList buttonList;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final CoordinatorLayout coordinator;

	@NonNull
	public final AppCompatTextView emptyText;

	@NonNull
	public final AppCompatImageView emptyIcon;

	@NonNull
	public final LinearLayout listContainer;

	@NonNull
	public final AppCompatEditText searchField;

	private ListScreenBinding(@NonNull CoordinatorLayout rootView,
			@NonNull ConstraintLayout contentLayout, @NonNull AppCompatEditText searchField,
			@NonNull CoordinatorLayout coordinator, @NonNull ButtonInList buttonList,
			@NonNull AppCompatTextView emptyText, @NonNull AppCompatImageView emptyIcon,
			@NonNull LinearLayout listContainer) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.searchField = searchField;
		this.coordinator = coordinator;
		this.buttonList = buttonList;
		this.emptyText = emptyText;
		this.emptyIcon = emptyIcon;
		this.listContainer = listContainer;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
		// This convenience overload is for a standalone view: with no parent, nothing is attached
		// and the root gets no parent-derived layout params until the caller adds it somewhere.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Attaching is done by hand after inflation, so attachToParent true requires a non-null
		// parent.
		View root = inflater.inflate(MainResourceIds.listScreen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ListScreenBinding bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first missing id is reported.
		int id;
		// A failed lookup breaks here with id naming the child that was missing; full success
		// returns from inside the block.
		missingId: {
			id = ViewIds.listScreenContentLayout;
			ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			id = ViewIds.listScreenSearchField;
			AppCompatEditText searchField = ViewBindings.findChildViewById(rootView, id);
			if (searchField == null) {
				break missingId;
			}

			// The coordinator is the root itself rather than a looked-up child, so no id check
			// applies to it. This cast runs before the remaining lookups, so a root of another
			// type throws ClassCastException even if a later child is also missing.
			CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

			id = ViewIds.listScreenButtonList;
			ButtonInList buttonList = ViewBindings.findChildViewById(rootView, id);
			if (buttonList == null) {
				break missingId;
			}

			id = ViewIds.listScreenEmptyText;
			AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
			if (emptyText == null) {
				break missingId;
			}

			id = ViewIds.listScreenEmptyIcon;
			AppCompatImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
			if (emptyIcon == null) {
				break missingId;
			}

			id = ViewIds.listScreenListContainer;
			LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
			if (listContainer == null) {
				break missingId;
			}

			// The root is cast again here. It is the same object already held in coordinator, so
			// both constructor arguments refer to one view.
			return new ListScreenBinding((CoordinatorLayout) rootView, contentLayout, searchField,
					coordinator, buttonList, emptyText, emptyIcon, listContainer);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
