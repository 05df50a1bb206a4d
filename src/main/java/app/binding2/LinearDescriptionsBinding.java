/*
 * Binds a LinearLayout root holding two TextViews and three RelativeIcnDescriptionView items to
 * public final fields. inflate builds the tree from its layout resource, optionally attaches it
 * and passes the root to bind. bind resolves the five ids in a fixed order and throws a
 * NullPointerException naming the first absent one, so a built instance has every field set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.views.RelativeIcnDescriptionView;

public final class LinearDescriptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeIcnDescriptionView firstItem;

  @NonNull
  public final RelativeIcnDescriptionView secondItem;

  @NonNull
  public final TextView caption;

  @NonNull
  public final RelativeIcnDescriptionView thirdItem;

  /**
   * Private so that only bind, once all five lookups have succeeded, can create instances.
   */
  private LinearDescriptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull RelativeIcnDescriptionView firstItem,
      @NonNull RelativeIcnDescriptionView secondItem, @NonNull TextView caption,
      @NonNull RelativeIcnDescriptionView thirdItem) {
    this.rootView = rootView;
    this.label = label;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.caption = caption;
    this.thirdItem = thirdItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearDescriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the root with layout params from the
    // parent.
    View root = inflater.inflate(MainResourceIds.linearDescriptionsLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearDescriptionsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id for the error message.
    int id;
    // Any null lookup breaks out of this labeled block to the error path below.
    missingId: {
      id = ViewIds.labelId;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.firstItemId;
      RelativeIcnDescriptionView firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = ViewIds.secondItemId;
      RelativeIcnDescriptionView secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      // Example: if the label and the first two items are found but captionId is not, id equals
      // captionId at the break, the message names that resource, and thirdItem is never looked up.
      id = ViewIds.captionId;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.thirdItemId;
      RelativeIcnDescriptionView thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the view is a LinearLayout.
      return new LinearDescriptionsBinding((LinearLayout) rootView, label, firstItem, secondItem,
          caption, thirdItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
