/*
 * Binds the gameplay layout's fourteen views, including a Lottie animation, a CymeDorView and a
 * CircleMaskView, to final fields under a ConstraintLayout root. inflate creates the view tree
 * from R.layout.baby3_dgameplay and, when attachToParent is true, adds it to the parent before
 * calling bind. bind looks up every id in a fixed order and throws on the first one absent, then
 * passes all views to the private constructor. Callers read the public fields directly and use
 * getRoot to show the whole screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import fr.quanevia.cymedor.CymeDorView;
import fr.quanevia.gameplay.cymedor.CircleMaskView;
import fr.quanevia.R;

/** Binding of `layout/baby3_dgameplay`: retryButton, rightButton, rightButtonAnimation, titleBlack, titleGradient, weeksNbTextView, weeksTextView, babyView, errorGroup, infoButton, leftButton, overlayMask, progressBar, rightButtonLayout. */
public final class Baby3DGameplayBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, cast in bind; a root of another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class with this id in the layout is accepted without a
   * cast.
   */
  @NonNull
  public final View retryButton;

  @NonNull
  public final View rightButton;

  /**
   * Must be a LottieAnimationView; the lookup in bind is cast to that type on assignment.
   */
  @NonNull
  public final LottieAnimationView rightButtonAnimation;

  @NonNull
  public final TextView titleBlack;

  @NonNull
  public final TextView titleGradient;

  @NonNull
  public final TextView weeksNbTextView;

  @NonNull
  public final TextView weeksTextView;

  /**
   * Must be a CymeDorView; a view of another class under this id throws ClassCastException during
   * bind.
   */
  @NonNull
  public final CymeDorView babyView;

  /**
   * Plain View, so it can be any view type, including a container grouping several views.
   */
  @NonNull
  public final View errorGroup;

  /**
   * A TextView, so it can show text as well as act on clicks.
   */
  @NonNull
  public final TextView infoButton;

  @NonNull
  public final View leftButton;

  /**
   * Must be a CircleMaskView, checked by the cast when bind assigns it.
   */
  @NonNull
  public final CircleMaskView overlayMask;

  /**
   * Plain View, so the layout may use any progress widget under this id.
   */
  @NonNull
  public final View progressBar;

  @NonNull
  public final View rightButtonLayout;

  /**
   * Private: only bind creates instances, after every argument has been checked for null.
   */
  private Baby3DGameplayBinding(@NonNull ConstraintLayout rootView, @NonNull View retryButton, @NonNull View rightButton, @NonNull LottieAnimationView rightButtonAnimation, @NonNull TextView titleBlack, @NonNull TextView titleGradient, @NonNull TextView weeksNbTextView, @NonNull TextView weeksTextView, @NonNull CymeDorView babyView, @NonNull View errorGroup, @NonNull TextView infoButton, @NonNull View leftButton, @NonNull CircleMaskView overlayMask, @NonNull View progressBar, @NonNull View rightButtonLayout) {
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
    // Inflates without a parent, so root layout params from the XML are not applied against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Baby3DGameplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root proper layout params while
    // leaving the attach decision to the flag below.
    View root = inflater.inflate(R.layout.baby3_dgameplay, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static Baby3DGameplayBinding bind(@NonNull View rootView) {
    // Reused for every lookup, so when a check fails the message names the id that was just tried.
    int id;
    id = R.id.retryButton;
    // findChildViewById returns null when no view under rootView carries this id, which the check
    // below turns into an exception.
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
    // The generic return type means this assignment casts to LottieAnimationView, throwing
    // ClassCastException if the view has another class.
    LottieAnimationView rightButtonAnimation = ViewBindings.findChildViewById(rootView, id);
    if (rightButtonAnimation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.titleBlack;
    TextView titleBlack = ViewBindings.findChildViewById(rootView, id);
    if (titleBlack == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.titleGradient;
    TextView titleGradient = ViewBindings.findChildViewById(rootView, id);
    if (titleGradient == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.weeksNbTextView;
    TextView weeksNbTextView = ViewBindings.findChildViewById(rootView, id);
    if (weeksNbTextView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.weeksTextView;
    TextView weeksTextView = ViewBindings.findChildViewById(rootView, id);
    if (weeksTextView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.babyView;
    // As with the other typed lookups, a mismatched class fails here with ClassCastException
    // rather than returning null.
    CymeDorView babyView = ViewBindings.findChildViewById(rootView, id);
    if (babyView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.errorGroup;
    View errorGroup = ViewBindings.findChildViewById(rootView, id);
    if (errorGroup == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.infoButton;
    TextView infoButton = ViewBindings.findChildViewById(rootView, id);
    if (infoButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.leftButton;
    View leftButton = ViewBindings.findChildViewById(rootView, id);
    if (leftButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.overlayMask;
    CircleMaskView overlayMask = ViewBindings.findChildViewById(rootView, id);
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
    // All fourteen views are non-null here; the constructor argument order must match the field
    // order it assigns.
    return new Baby3DGameplayBinding((ConstraintLayout) rootView, retryButton, rightButton, rightButtonAnimation, titleBlack, titleGradient, weeksNbTextView, weeksTextView, babyView, errorGroup, infoButton, leftButton, overlayMask, progressBar, rightButtonLayout);
  }
}
