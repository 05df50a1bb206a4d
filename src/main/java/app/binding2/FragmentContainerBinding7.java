/*
 * Binds a constraint layout whose one named child is a fragment container view, giving callers
 * that container ready to host fragments. inflate and inflateAttached both create the layout and
 * pass its root to bind, which throws with the container's resource name if the container is
 * absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class FragmentContainerBinding7 implements ViewBinding {
	private final ConstraintLayout rootLayout;
	public final FragmentContainerView fragmentContainer;

	private FragmentContainerBinding7(
			final ConstraintLayout rootLayout, final FragmentContainerView fragmentContainer) {
		this.rootLayout = rootLayout;
		this.fragmentContainer = fragmentContainer;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootLayout;
	}

	public static FragmentContainerBinding7 inflate(final LayoutInflater layoutInflater) {
		// With no parent, the inflater has nothing to build layout params from, so the root's own
		// layout_ attributes are not applied.
		return inflateAttached(layoutInflater, null, false);
	}

	public static FragmentContainerBinding7 inflateAttached(final LayoutInflater layoutInflater, final ViewGroup parent,
			final boolean attachToParent) {
		// Inflating without attaching, then calling addView only when asked, keeps a single place
		// where the view joins the parent.
		View view = layoutInflater.inflate(MainResourceIds.fragmentContainer7, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static FragmentContainerBinding7 bind(final View root) {
		// The ID is fixed here, so the failure message always names this container.
		final int fragmentContainerId = ViewIds.constraintFragmentContainer;
		FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(root, fragmentContainerId);
		if (fragmentContainer == null) {
			String missingId = root.getResources().getResourceName(fragmentContainerId);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}
		return new FragmentContainerBinding7((ConstraintLayout) root, fragmentContainer);
	}
}
