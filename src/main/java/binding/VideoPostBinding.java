/*
 * View binding for the fragment_onboarding_signup_chooser layout. inflate inflates the layout and
 * passes its root to bind. bind finds each required child view by id and throws a
 * NullPointerException at the first one absent, then hands the root and all the views to the
 * private constructor. After that, every public field holds a non-null view of its declared class,
 * and getRoot returns the root bind received. The binding only keeps references; it sets no value
 * or listener on any view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import fr.quanevia.video.presentation.view.VideoPlayerView;

/** Binding of `layout/fragment_onboarding_signup_chooser` (OnboardingSignUpChooserFragment): avatar, contentLayout, onboardingSignupChooserHeaderTryingUsLayout, commentsText, onboardingSignupChooserHeaderMomUsLayout, dateText, loadingAnimation, onboardingSignupDefaultLottieAboveTitle, onboardingSignupDefaultImage, onboardingSignupPregnantImage, onboardingSignupChooserPregnantWeek, onboardingSignupChooserPregnantDay, onboardingSignupChooserPregnantWeekSize, onboardingSignupChooserDefaultTitle, onboardingSignupChooserVideo, onboardingSignupChooserVideoOverlay, onboardingSignupChooserMute, actionsLayout, shareLayout, commentsLayout, onboardingSignupChooserTermOfUseLabel. */
public final class VideoPostBinding implements ViewBinding {
  /**
   * The root bind received, cast there to ConstraintLayout; a layout with another root class makes
   * bind throw ClassCastException once all child lookups succeed. Reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once in the constructor from a view bind has already
   * checked for null, so callers can use them without null checks.
   */
  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * This and onboardingSignupChooserHeaderMomUsLayout are both looked up with no condition, so the
   * layout must contain both header layouts at once.
   */
  @NonNull
  public final ConstraintLayout onboardingSignupChooserHeaderTryingUsLayout;

  @NonNull
  public final AppCompatTextView commentsText;

  @NonNull
  public final ConstraintLayout onboardingSignupChooserHeaderMomUsLayout;

  @NonNull
  public final AppCompatTextView dateText;

  /**
   * loadingAnimation and onboardingSignupDefaultLottieAboveTitle are Lottie views; the binding
   * only stores them, and starting or stopping their animations is left to the caller.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final LottieAnimationView onboardingSignupDefaultLottieAboveTitle;

  @NonNull
  public final AppCompatImageView onboardingSignupDefaultImage;

  @NonNull
  public final AppCompatImageView onboardingSignupPregnantImage;

  /**
   * Week, day and week-size texts are three separate views; the binding sets no text on any of
   * them.
   */
  @NonNull
  public final AppCompatTextView onboardingSignupChooserPregnantWeek;

  @NonNull
  public final AppCompatTextView onboardingSignupChooserPregnantDay;

  @NonNull
  public final AppCompatTextView onboardingSignupChooserPregnantWeekSize;

  @NonNull
  public final AppCompatTextView onboardingSignupChooserDefaultTitle;

  /**
   * Declared as the video module's VideoPlayerView, so the view with this id must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VideoPlayerView onboardingSignupChooserVideo;

  /**
   * Typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View onboardingSignupChooserVideoOverlay;

  @NonNull
  public final AppCompatImageView onboardingSignupChooserMute;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout commentsLayout;

  @NonNull
  public final AppCompatTextView onboardingSignupChooserTermOfUseLabel;

  /**
   * Private, so instances come only from bind, called directly or through inflate. Parameters
   * follow the field order, and bind passes arguments in that order. Reordering one side alone
   * would put views in the wrong fields wherever two neighbours share a type.
   */
  private VideoPostBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView avatar, @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout onboardingSignupChooserHeaderTryingUsLayout, @NonNull AppCompatTextView commentsText, @NonNull ConstraintLayout onboardingSignupChooserHeaderMomUsLayout, @NonNull AppCompatTextView dateText, @NonNull LottieAnimationView loadingAnimation, @NonNull LottieAnimationView onboardingSignupDefaultLottieAboveTitle, @NonNull AppCompatImageView onboardingSignupDefaultImage, @NonNull AppCompatImageView onboardingSignupPregnantImage, @NonNull AppCompatTextView onboardingSignupChooserPregnantWeek, @NonNull AppCompatTextView onboardingSignupChooserPregnantDay, @NonNull AppCompatTextView onboardingSignupChooserPregnantWeekSize, @NonNull AppCompatTextView onboardingSignupChooserDefaultTitle, @NonNull VideoPlayerView onboardingSignupChooserVideo, @NonNull View onboardingSignupChooserVideoOverlay, @NonNull AppCompatImageView onboardingSignupChooserMute, @NonNull LinearLayout actionsLayout, @NonNull LinearLayout shareLayout, @NonNull LinearLayout commentsLayout, @NonNull AppCompatTextView onboardingSignupChooserTermOfUseLabel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.onboardingSignupChooserHeaderTryingUsLayout = onboardingSignupChooserHeaderTryingUsLayout;
    this.commentsText = commentsText;
    this.onboardingSignupChooserHeaderMomUsLayout = onboardingSignupChooserHeaderMomUsLayout;
    this.dateText = dateText;
    this.loadingAnimation = loadingAnimation;
    this.onboardingSignupDefaultLottieAboveTitle = onboardingSignupDefaultLottieAboveTitle;
    this.onboardingSignupDefaultImage = onboardingSignupDefaultImage;
    this.onboardingSignupPregnantImage = onboardingSignupPregnantImage;
    this.onboardingSignupChooserPregnantWeek = onboardingSignupChooserPregnantWeek;
    this.onboardingSignupChooserPregnantDay = onboardingSignupChooserPregnantDay;
    this.onboardingSignupChooserPregnantWeekSize = onboardingSignupChooserPregnantWeekSize;
    this.onboardingSignupChooserDefaultTitle = onboardingSignupChooserDefaultTitle;
    this.onboardingSignupChooserVideo = onboardingSignupChooserVideo;
    this.onboardingSignupChooserVideoOverlay = onboardingSignupChooserVideoOverlay;
    this.onboardingSignupChooserMute = onboardingSignupChooserMute;
    this.actionsLayout = actionsLayout;
    this.shareLayout = shareLayout;
    this.commentsLayout = commentsLayout;
    this.onboardingSignupChooserTermOfUseLabel = onboardingSignupChooserTermOfUseLabel;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object handed to bind.
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the inflater still uses parent to
   * build the root's layout params but returns the root itself; the root is then added by hand.
   * With attachToParent true, parent must be non-null or addView throws NullPointerException. With
   * false, parent may be null, and the root then gets no params from it.
   */
  @NonNull
  public static VideoPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_signup_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static VideoPostBinding bind(@NonNull View rootView) {
    // One id variable is reused by every lookup, so when a check fails the message resolves the id
    // that just failed.
    int id;
    id = R.id.avatar;
    // findChildViewById searches the children of rootView, not rootView itself, so the root's own
    // id never satisfies a lookup. The result is cast to the variable's class, so a view of
    // another class under this id throws ClassCastException here.
    AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
    if (avatar == null) {
      // getResourceName gives the full package:id/name form, so the message shows which id is
      // absent. Checks run in field order, so only the first missing view is reported even when
      // several are absent.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.contentLayout;
    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
    if (contentLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.onboardingSignupChooserHeaderTryingUsLayout;
    ConstraintLayout onboardingSignupChooserHeaderTryingUsLayout = ViewBindings.findChildViewById(rootView, id);
    if (onboardingSignupChooserHeaderTryingUsLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.commentsText;
    AppCompatTextView commentsText = ViewBindings.findChildViewById(rootView, id);
    if (commentsText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.onboardingSignupChooserHeaderMomUsLayout;
    ConstraintLayout onboardingSignupChooserHeaderMomUsLayout = ViewBindings.findChildViewById(rootView, id);
    if (onboardingSignupChooserHeaderMomUsLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.dateText;
    AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
    if (dateText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.loadingAnimation;
    LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
    if (loadingAnimation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.onboardingSignupDefaultLottieAboveTitle;
    LottieAnimationView onboardingSignupDefaultLottieAboveTitle = ViewBindings.findChildViewById(rootView, id);
    if (onboardingSignupDefaultLottieAboveTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.onboardingSignupDefaultImage;
    AppCompatImageView onboardingSignupDefaultImage = ViewBindings.findChildViewById(rootView, id);
    if (onboardingSignupDefaultImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.onboardingSignupPregnantImage;
    AppCompatImageView onboardingSignupPregnantImage = ViewBindings.findChildViewById(rootView, id);
    if (onboardingSignupPregnantImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.onboardingSignupChooserPregnantWeek;
    AppCompatTextView onboardingSignupChooserPregnantWeek = ViewBindings.findChildViewById(rootView, id);
    if (onboardingSignupChooserPregnantWeek == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.onboardingSignupChooserPregnantDay;
    AppCompatTextView onboardingSignupChooserPregnantDay = ViewBindings.findChildViewById(rootView, id);
    if (onboardingSignupChooserPregnantDay == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.onboardingSignupChooserPregnantWeekSize;
    AppCompatTextView onboardingSignupChooserPregnantWeekSize = ViewBindings.findChildViewById(rootView, id);
    if (onboardingSignupChooserPregnantWeekSize == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.onboardingSignupChooserDefaultTitle;
    AppCompatTextView onboardingSignupChooserDefaultTitle = ViewBindings.findChildViewById(rootView, id);
    if (onboardingSignupChooserDefaultTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // A missing player view stops bind here, before the overlay, mute and action views are looked
    // up.
    id = R.id.onboardingSignupChooserVideo;
    VideoPlayerView onboardingSignupChooserVideo = ViewBindings.findChildViewById(rootView, id);
    if (onboardingSignupChooserVideo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The target type is View, so this lookup can fail only on absence, never on class.
    id = R.id.onboardingSignupChooserVideoOverlay;
    View onboardingSignupChooserVideoOverlay = ViewBindings.findChildViewById(rootView, id);
    if (onboardingSignupChooserVideoOverlay == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.onboardingSignupChooserMute;
    AppCompatImageView onboardingSignupChooserMute = ViewBindings.findChildViewById(rootView, id);
    if (onboardingSignupChooserMute == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // actionsLayout, shareLayout and commentsLayout must all be LinearLayout; another container
    // class under these ids fails the cast.
    id = R.id.actionsLayout;
    LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
    if (actionsLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.shareLayout;
    LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
    if (shareLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.commentsLayout;
    LinearLayout commentsLayout = ViewBindings.findChildViewById(rootView, id);
    if (commentsLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The last lookup; reaching the return means all twenty-one children were found.
    id = R.id.onboardingSignupChooserTermOfUseLabel;
    AppCompatTextView onboardingSignupChooserTermOfUseLabel = ViewBindings.findChildViewById(rootView, id);
    if (onboardingSignupChooserTermOfUseLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root is cast only after every child check, so a wrong root class shows up only when all
    // children exist.
    return new VideoPostBinding((ConstraintLayout) rootView, avatar, contentLayout, onboardingSignupChooserHeaderTryingUsLayout, commentsText, onboardingSignupChooserHeaderMomUsLayout, dateText, loadingAnimation, onboardingSignupDefaultLottieAboveTitle, onboardingSignupDefaultImage, onboardingSignupPregnantImage, onboardingSignupChooserPregnantWeek, onboardingSignupChooserPregnantDay, onboardingSignupChooserPregnantWeekSize, onboardingSignupChooserDefaultTitle, onboardingSignupChooserVideo, onboardingSignupChooserVideoOverlay, onboardingSignupChooserMute, actionsLayout, shareLayout, commentsLayout, onboardingSignupChooserTermOfUseLabel);
  }
}
