/*
 * Gives typed access to the single text view of this layout. inflate builds the tree and passes it
 * to bind, which finds the view by id and throws if it is absent, so a binding never holds null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/activity_appium_bulk_screen`: bulkLogTextView. */
public final class ActivityAppiumBulkScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bulkLogTextView;

  /**
   * Private; bind is the only way to get an instance, and only after the lookup has succeeded.
   */
  private ActivityAppiumBulkScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView bulkLogTextView) {
    this.rootView = rootView;
    this.bulkLogTextView = bulkLogTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppiumBulkScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppiumBulkScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; adding to parent happens on
    // the next line, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_appium_bulk_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityAppiumBulkScreenBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.bulkLogTextView;
    AppCompatTextView bulkLogTextView = ViewBindings.findChildViewById(rootView, id);
    if (bulkLogTextView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast needs the layout's root to be a ConstraintLayout, otherwise it throws
    // ClassCastException.
    return new ActivityAppiumBulkScreenBinding((ConstraintLayout) rootView, bulkLogTextView);
  }
}
