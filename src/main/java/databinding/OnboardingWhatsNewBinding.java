/*
 * Holds the two views of the what's-new layout, a ViewPager2 and a TabLayout, under a
 * ConstraintLayout root. inflate builds the tree and hands the root to bind, which resolves both
 * ids and throws a NullPointerException for the first missing one. The binding does not link tab
 * and pager; the caller wires them together.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import fr.quanevia.R;

/**
 * Binding of `layout/onboarding_whats_new`, the what's-new bottom dialog: a pager of pages (each a
 * `whats_new_item`, see WhatsNewItemBinding) and its tab indicator.
 */
public final class OnboardingWhatsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved before the tab layout, so a layout missing both reports the pager.
   */
  @NonNull
  public final ViewPager2 whatsNewPager;

  @NonNull
  public final TabLayout whatsNewTabLayout;

  private OnboardingWhatsNewBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 whatsNewPager, @NonNull TabLayout whatsNewTabLayout) {
    this.rootView = rootView;
    this.whatsNewPager = whatsNewPager;
    this.whatsNewTabLayout = whatsNewTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingWhatsNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because it is not asked to attach; addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.onboarding_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static OnboardingWhatsNewBinding bind(@NonNull View rootView) {
    // The id is reassigned per lookup so the error names the one that failed.
    int id;
    id = R.id.whatsNewPager;
    ViewPager2 whatsNewPager = ViewBindings.findChildViewById(rootView, id);
    if (whatsNewPager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.whatsNewTabLayout;
    TabLayout whatsNewTabLayout = ViewBindings.findChildViewById(rootView, id);
    if (whatsNewTabLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // A non-ConstraintLayout root raises ClassCastException here.
    return new OnboardingWhatsNewBinding((ConstraintLayout) rootView, whatsNewPager, whatsNewTabLayout);
  }
}
