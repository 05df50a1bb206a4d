package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/baby3_dgameplay`: retryButton, rightButton, rightButtonAnimation, titleBlack, titleGradient, weeksNbTextView, weeksTextView, babyView, errorGroup, infoButton, leftButton, overlayMask, progressBar, rightButtonLayout. */
public final class Baby3DGameplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View retryButton;

  @NonNull
  public final View rightButton;

  @NonNull
  public final View rightButtonAnimation;

  @NonNull
  public final View titleBlack;

  @NonNull
  public final View titleGradient;

  @NonNull
  public final View weeksNbTextView;

  @NonNull
  public final View weeksTextView;

  @NonNull
  public final View babyView;

  @NonNull
  public final View errorGroup;

  @NonNull
  public final View infoButton;

  @NonNull
  public final View leftButton;

  @NonNull
  public final View overlayMask;

  @NonNull
  public final View progressBar;

  @NonNull
  public final View rightButtonLayout;

  private Baby3DGameplayBinding(@NonNull ConstraintLayout rootView, @NonNull View retryButton, @NonNull View rightButton, @NonNull View rightButtonAnimation, @NonNull View titleBlack, @NonNull View titleGradient, @NonNull View weeksNbTextView, @NonNull View weeksTextView, @NonNull View babyView, @NonNull View errorGroup, @NonNull View infoButton, @NonNull View leftButton, @NonNull View overlayMask, @NonNull View progressBar, @NonNull View rightButtonLayout) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.rightButton = rightButton;
    this.rightButtonAnimation = rightButtonAnimation;
    this.titleBlack = titleBlack;
    this.titleGradient = titleGradient;
    this.weeksNbTextView = weeksNbTextView;
    this.weeksTextView = weeksTextView;
    this.babyView = babyView;
    this.errorGroup = errorGroup;
    this.infoButton = infoButton;
    this.leftButton = leftButton;
    this.overlayMask = overlayMask;
    this.progressBar = progressBar;
    this.rightButtonLayout = rightButtonLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Baby3DGameplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Baby3DGameplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baby3_dgameplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static Baby3DGameplayBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.retryButton;
    View retryButton = ViewBindings.findChildViewById(rootView, id);
    if (retryButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.rightButton;
    View rightButton = ViewBindings.findChildViewById(rootView, id);
    if (rightButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.rightButtonAnimation;
    View rightButtonAnimation = ViewBindings.findChildViewById(rootView, id);
    if (rightButtonAnimation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.titleBlack;
    View titleBlack = ViewBindings.findChildViewById(rootView, id);
    if (titleBlack == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.titleGradient;
    View titleGradient = ViewBindings.findChildViewById(rootView, id);
    if (titleGradient == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.weeksNbTextView;
    View weeksNbTextView = ViewBindings.findChildViewById(rootView, id);
    if (weeksNbTextView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.weeksTextView;
    View weeksTextView = ViewBindings.findChildViewById(rootView, id);
    if (weeksTextView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.babyView;
    View babyView = ViewBindings.findChildViewById(rootView, id);
    if (babyView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.errorGroup;
    View errorGroup = ViewBindings.findChildViewById(rootView, id);
    if (errorGroup == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.infoButton;
    View infoButton = ViewBindings.findChildViewById(rootView, id);
    if (infoButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.leftButton;
    View leftButton = ViewBindings.findChildViewById(rootView, id);
    if (leftButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.overlayMask;
    View overlayMask = ViewBindings.findChildViewById(rootView, id);
    if (overlayMask == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.progressBar;
    View progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.rightButtonLayout;
    View rightButtonLayout = ViewBindings.findChildViewById(rootView, id);
    if (rightButtonLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new Baby3DGameplayBinding((ConstraintLayout) rootView, retryButton, rightButton, rightButtonAnimation, titleBlack, titleGradient, weeksNbTextView, weeksTextView, babyView, errorGroup, infoButton, leftButton, overlayMask, progressBar, rightButtonLayout);
  }
}
