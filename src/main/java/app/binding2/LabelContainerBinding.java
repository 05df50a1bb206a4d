/*
 * Wraps a ConstraintLayout that is exposed both as the root and as the container field, together
 * with a label text view inside it. inflate builds and optionally attaches the tree. bind finds
 * the label by id and throws a NullPointerException with its resource name if it is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class LabelContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final ConstraintLayout container;

  private LabelContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView label, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.label = label;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.label_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The label is searched only below the root's children, so the root's own id is never
      // matched.
      id = ViewIds.container_label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Cast after the label lookup, so a missing label is reported before a wrong root type;
      // container and rootView refer to the same view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new LabelContainerBinding((ConstraintLayout) rootView, label, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
