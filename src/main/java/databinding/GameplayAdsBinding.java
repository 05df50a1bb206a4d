/*
 * Inflates layout gameplay_ads and holds its ConstraintLayout root with eight children: two
 * AppCompatTextViews, one AppCompatImageView and five plain Views. Callers use either inflate
 * overload, or call bind on a view they already inflated. Both paths run the same eight ID lookups
 * in declaration order. A failed lookup throws before the private constructor runs, so no binding
 * exists with a missing child.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/gameplay_ads`: closeButton, upgradeButton, pulsingImage, title, topContent, bottomContent, closeContainer, description. */
public final class GameplayAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * closeButton, upgradeButton, topContent, bottomContent and closeContainer are plain View, so
   * any widget with these IDs passes bind; only View methods are reachable without a cast.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final View upgradeButton;

  /**
   * Typed fields like this one make bind throw ClassCastException when the layout puts an
   * unrelated widget class under the ID.
   */
  @NonNull
  public final AppCompatImageView pulsingImage;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View topContent;

  @NonNull
  public final View bottomContent;

  @NonNull
  public final View closeContainer;

  @NonNull
  public final AppCompatTextView description;

  private GameplayAdsBinding(@NonNull ConstraintLayout rootView, @NonNull View closeButton, @NonNull View upgradeButton, @NonNull AppCompatImageView pulsingImage, @NonNull AppCompatTextView title, @NonNull View topContent, @NonNull View bottomContent, @NonNull View closeContainer, @NonNull AppCompatTextView description) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.upgradeButton = upgradeButton;
    this.pulsingImage = pulsingImage;
    this.title = title;
    this.topContent = topContent;
    this.bottomContent = bottomContent;
    this.closeContainer = closeContainer;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameplayAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until something attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameplayAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false prevents the inflater from attaching while parent still supplies layout params;
    // attachment happens only through addView below. That call requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.gameplay_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static GameplayAdsBinding bind(@NonNull View rootView) {
    // Lookups go from closeButton down to description, reusing id, and the first miss throws. For
    // example, if title and description are both missing, the message names title and the later
    // lookups never run.
    int id;
    id = R.id.closeButton;
    View closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.upgradeButton;
    View upgradeButton = ViewBindings.findChildViewById(rootView, id);
    if (upgradeButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.pulsingImage;
    AppCompatImageView pulsingImage = ViewBindings.findChildViewById(rootView, id);
    if (pulsingImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.title;
    AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.topContent;
    View topContent = ViewBindings.findChildViewById(rootView, id);
    if (topContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.bottomContent;
    View bottomContent = ViewBindings.findChildViewById(rootView, id);
    if (bottomContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.closeContainer;
    View closeContainer = ViewBindings.findChildViewById(rootView, id);
    if (closeContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.description;
    AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
    if (description == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires a ConstraintLayout root; any other root throws ClassCastException.
    return new GameplayAdsBinding((ConstraintLayout) rootView, closeButton, upgradeButton, pulsingImage, title, topContent, bottomContent, closeContainer, description);
  }
}
