/*
 * Binds a layout whose root is itself a fragment container view, so no child lookups are needed
 * and getRoot and fragmentContainer return the same view. Both inflate methods create the layout
 * and defer to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

public final class FragmentHostBinding2 implements ViewBinding {
	private final FragmentContainerView rootView;
	public final FragmentContainerView fragmentContainer;

	private FragmentHostBinding2(
			final FragmentContainerView rootView, final FragmentContainerView fragmentContainer) {
		this.rootView = rootView;
		this.fragmentContainer = fragmentContainer;
	}

	@Override
	public FragmentContainerView getRoot() {
		return this.rootView;
	}

	public static FragmentHostBinding2 inflate(final LayoutInflater layoutInflater) {
		return inflateAttached(layoutInflater, null, false);
	}

	public static FragmentHostBinding2 inflateAttached(final LayoutInflater layoutInflater,
			final ViewGroup parent, final boolean attachToParent) {
		View view = layoutInflater.inflate(MainResourceIds.fragmentHost, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static FragmentHostBinding2 bind(final View root) {
		// This check is the only guard against a null root, since casting null below would succeed
		// and store null in both fields.
		if (root == null) {
			throw new NullPointerException("rootView");
		}
		final FragmentContainerView fragmentContainerView = (FragmentContainerView) root;
		return new FragmentHostBinding2(fragmentContainerView, fragmentContainerView);
	}
}
