/*
 * Binds a tag layout made of a ConstraintLayout root, a nested container, three images, four text
 * views and a Flow helper. bind resolves the nine children by id in a fixed order and returns a
 * binding only if all of them are present. Otherwise it throws NullPointerException naming the
 * first missing id. inflate creates the layout, attaches it on request and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class TagFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView tagFirstImage;

  @NonNull
  public final AppCompatTextView tagFirstText;

  @NonNull
  public final AppCompatTextView tagSecondText;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; it is itself a View
   * child and is looked up like the others.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final AppCompatTextView tagThirdText;

  @NonNull
  public final AppCompatImageView tagSecondImage;

  @NonNull
  public final AppCompatImageView tagThirdImage;

  @NonNull
  public final ConstraintLayout tagContainer;

  @NonNull
  public final AppCompatTextView tagFourthText;

  private TagFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView tagFirstImage, @NonNull AppCompatTextView tagFirstText,
      @NonNull AppCompatTextView tagSecondText, @NonNull Flow flow,
      @NonNull AppCompatTextView tagThirdText, @NonNull AppCompatImageView tagSecondImage,
      @NonNull AppCompatImageView tagThirdImage, @NonNull ConstraintLayout tagContainer,
      @NonNull AppCompatTextView tagFourthText) {
    this.rootView = rootView;
    this.tagFirstImage = tagFirstImage;
    this.tagFirstText = tagFirstText;
    this.tagSecondText = tagSecondText;
    this.flow = flow;
    this.tagThirdText = tagThirdText;
    this.tagSecondImage = tagSecondImage;
    this.tagThirdImage = tagThirdImage;
    this.tagContainer = tagContainer;
    this.tagFourthText = tagFourthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagFlowBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in i.
    int i = ViewIds.tagFirstImage;
    missingId:
    {
      // The lookup order mixes texts, images and the Flow, and it decides which id is reported
      // when several are missing. For example, with flow and tagContainer both absent, the message
      // names flow, since it is checked fourth and tagContainer eighth.
      AppCompatImageView tagFirstImage = ViewBindings.findChildViewById(rootView, i);
      if (tagFirstImage == null) {
        break missingId;
      }

      i = ViewIds.tagFirstText;
      AppCompatTextView tagFirstText = ViewBindings.findChildViewById(rootView, i);
      if (tagFirstText == null) {
        break missingId;
      }

      i = ViewIds.tagSecondText;
      AppCompatTextView tagSecondText = ViewBindings.findChildViewById(rootView, i);
      if (tagSecondText == null) {
        break missingId;
      }

      i = ViewIds.flow;
      // Because the assignment is typed, a view with this id that is not a Flow fails with
      // ClassCastException rather than being treated as missing.
      Flow flow = ViewBindings.findChildViewById(rootView, i);
      if (flow == null) {
        break missingId;
      }

      i = ViewIds.tagThirdText;
      AppCompatTextView tagThirdText = ViewBindings.findChildViewById(rootView, i);
      if (tagThirdText == null) {
        break missingId;
      }

      i = ViewIds.tagSecondImage;
      AppCompatImageView tagSecondImage = ViewBindings.findChildViewById(rootView, i);
      if (tagSecondImage == null) {
        break missingId;
      }

      i = ViewIds.tagThirdImage;
      AppCompatImageView tagThirdImage = ViewBindings.findChildViewById(rootView, i);
      if (tagThirdImage == null) {
        break missingId;
      }

      i = ViewIds.tagContainer;
      // tagContainer is a nested ConstraintLayout, separate from the root that getRoot() returns.
      ConstraintLayout tagContainer = ViewBindings.findChildViewById(rootView, i);
      if (tagContainer == null) {
        break missingId;
      }

      i = ViewIds.tagFourthText;
      AppCompatTextView tagFourthText = ViewBindings.findChildViewById(rootView, i);
      if (tagFourthText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; the cast is reached only after all nine lookups
      // succeed.
      return new TagFlowBinding((ConstraintLayout) rootView, tagFirstImage, tagFirstText,
          tagSecondText, flow, tagThirdText, tagSecondImage, tagThirdImage, tagContainer,
          tagFourthText);
    }
    // i still holds the id of the failed lookup, which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TagFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // If attachToParent is true and parent is null, the call throws at addView.
    View root = inflater.inflate(LayoutIds.tagFlow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
