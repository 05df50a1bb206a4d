/*
 * Binds the post footer layout: a ConstraintLayout root holding two LinearLayouts, an icon and a
 * label, a Like view, a Reacts view, a text view, a plain View and a nested container. bind
 * performs nine id lookups in a fixed order. It either returns a binding holding all ten
 * references, root included, or throws naming the first missing id. inflate inflates the layout,
 * attaches it on request and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import fr.quanevia.design.molecules.post.Like;
import fr.quanevia.design.molecules.post.Reacts;

public final class PostFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout footerFirstLayout;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final Like like;

  @NonNull
  public final LinearLayout footerSecondLayout;

  @NonNull
  public final View footerView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final Reacts reacts;

  private PostFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout footerFirstLayout, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView label, @NonNull Like like,
      @NonNull LinearLayout footerSecondLayout, @NonNull View footerView,
      @NonNull TextView footerText, @NonNull ConstraintLayout footerContainer,
      @NonNull Reacts reacts) {
    this.rootView = rootView;
    this.footerFirstLayout = footerFirstLayout;
    this.icon = icon;
    this.label = label;
    this.like = like;
    this.footerSecondLayout = footerSecondLayout;
    this.footerView = footerView;
    this.footerText = footerText;
    this.footerContainer = footerContainer;
    this.reacts = reacts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostFooterBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in i.
    int i = ViewIds.footerFirstLayout;
    missingId:
    {
      LinearLayout footerFirstLayout = ViewBindings.findChildViewById(rootView, i);
      if (footerFirstLayout == null) {
        break missingId;
      }

      // ViewIds.icon and ViewIds.label are the same ids IconLabelBinding reads, so renaming either
      // id in resources affects both bindings.
      i = ViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, i);
      if (icon == null) {
        break missingId;
      }

      i = ViewIds.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, i);
      if (label == null) {
        break missingId;
      }

      i = ViewIds.like;
      // Like and Reacts are custom view classes. Because the assignment is typed, a view with this
      // id of another class fails with ClassCastException instead of being treated as missing.
      Like like = ViewBindings.findChildViewById(rootView, i);
      if (like == null) {
        break missingId;
      }

      i = ViewIds.footerSecondLayout;
      LinearLayout footerSecondLayout = ViewBindings.findChildViewById(rootView, i);
      if (footerSecondLayout == null) {
        break missingId;
      }

      i = ViewIds.footerView;
      // footerView is typed as View, so no class check applies to it.
      View footerView = ViewBindings.findChildViewById(rootView, i);
      if (footerView == null) {
        break missingId;
      }

      i = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, i);
      if (footerText == null) {
        break missingId;
      }

      i = ViewIds.footerContainer;
      // footerContainer is a ConstraintLayout found among the root's children, distinct from the
      // root that getRoot() returns.
      ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, i);
      if (footerContainer == null) {
        break missingId;
      }

      i = ViewIds.reacts;
      Reacts reacts = ViewBindings.findChildViewById(rootView, i);
      if (reacts == null) {
        break missingId;
      }

      // The root cast comes last, after every lookup succeeds, so a missing id is still reported
      // even when the root has the wrong class.
      return new PostFooterBinding((ConstraintLayout) rootView, footerFirstLayout, icon, label,
          like, footerSecondLayout, footerView, footerText, footerContainer, reacts);
    }
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PostFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and attach false applies parent's layout params. addView runs only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.postFooter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
