/*
 * Gives typed access to a ConstraintLayout holding a TabLayout and a ViewPager2. inflate builds
 * the tree from MainResourceIds.tabPager and passes it to bind. bind finds both children by id and
 * builds the holder, or throws a NullPointerException naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ViewPager2 pager;

	@NonNull
	public final TabLayout tabs;

	private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabs,
			@NonNull ViewPager2 pager) {
		this.rootView = rootView;
		this.tabs = tabs;
		this.pager = pager;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only supplies layout params here. addView runs afterwards when attachToParent
		// is true, which then needs a non-null parent.
		View root = inflater.inflate(MainResourceIds.tabPager, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static TabPagerBinding bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first missing id is reported.
		int id;
		missingId: {
			id = ViewIds.tabPagerTabs;
			TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
			if (tabs == null) {
				break missingId;
			}

			id = ViewIds.tabPagerPager;
			ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
			if (pager == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout, or this cast throws ClassCastException even
			// though both children were found.
			return new TabPagerBinding((ConstraintLayout) rootView, tabs, pager);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
