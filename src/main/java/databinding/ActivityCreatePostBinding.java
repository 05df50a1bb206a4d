/*
 * Binds the twenty-five views of the create post layout: five custom views (PostAudioView,
 * SwitchWithLabel, SurveyView, VideoPlayerView, WaveformView), two AppCompatImageView, two
 * AppCompatTextView, one AppCompatEditText and fifteen plain View fields. inflate builds the tree
 * and hands its root to bind, which looks up every id in field order and throws at the first one
 * missing. Only after all twenty-five lookups succeed does the private constructor run, so every
 * public field is set on any instance a caller holds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.common.view.PostAudioView;
import fr.quanevia.common.view.WaveformView;
import fr.quanevia.video.presentation.view.VideoPlayerView;
import views.SurveyView;
import fr.quanevia.design.molecules.SwitchWithLabel;

/** Binding of `layout/activity_create_post`: createPostAudioView, sensitiveSwitch, createPostPicture, createPostSurveyView, createPostMessage, createPostTargetImage, createPostTargetText, createPostTargetLayout, createPostMediaPick, createPostRecord, createPostCancelRecord, createPostStopRecord, createPostHashtag, createPostClearMediaButton, createPostClearVideo, videoPlayer, submitButton, createPostClose, createPostSurveyButton, createPostMicImage, createPostRecordTime, createPostKeyboardActionLayout, createPostKeyboardActionAudioLayout, createPostPictureLayout, createPostVideoLayout. */
public final class ActivityCreatePostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * PostAudioView is the app's own view type; the binding only keeps the reference and leaves
   * setup to the screen that owns it.
   */
  @NonNull
  public final PostAudioView createPostAudioView;

  /**
   * A SwitchWithLabel from the design molecules package, held with its own type so its API needs
   * no cast.
   */
  @NonNull
  public final SwitchWithLabel sensitiveSwitch;

  /**
   * createPostPicture and createPostTargetImage are AppCompatImageView, so a drawable or bitmap
   * can be set on them directly.
   */
  @NonNull
  public final AppCompatImageView createPostPicture;

  /**
   * SurveyView comes from the views package; like the other custom types it is only found by id,
   * with no check of its state.
   */
  @NonNull
  public final SurveyView createPostSurveyView;

  /**
   * The only AppCompatEditText in the binding; the binding reads nothing from it, so any text it
   * holds comes from the layout or the caller.
   */
  @NonNull
  public final AppCompatEditText createPostMessage;

  @NonNull
  public final AppCompatImageView createPostTargetImage;

  @NonNull
  public final AppCompatTextView createPostTargetText;

  /**
   * From here to createPostClearVideo the fields are plain View: click listeners and visibility
   * work as they are, anything narrower needs a cast by the caller.
   */
  @NonNull
  public final View createPostTargetLayout;

  @NonNull
  public final View createPostMediaPick;

  @NonNull
  public final View createPostRecord;

  @NonNull
  public final View createPostCancelRecord;

  @NonNull
  public final View createPostStopRecord;

  @NonNull
  public final View createPostHashtag;

  @NonNull
  public final View createPostClearMediaButton;

  @NonNull
  public final View createPostClearVideo;

  /**
   * VideoPlayerView from the video presentation package, held with its own type.
   */
  @NonNull
  public final VideoPlayerView videoPlayer;

  /**
   * submitButton, createPostClose and createPostSurveyButton are again plain View.
   */
  @NonNull
  public final View submitButton;

  @NonNull
  public final View createPostClose;

  @NonNull
  public final View createPostSurveyButton;

  /**
   * Its declared type is WaveformView, not an image view type, so image view methods are not
   * available on it.
   */
  @NonNull
  public final WaveformView createPostMicImage;

  @NonNull
  public final AppCompatTextView createPostRecordTime;

  /**
   * The last four fields are plain View containers; they are looked up like the rest, so a layout
   * without any one of them fails bind.
   */
  @NonNull
  public final View createPostKeyboardActionLayout;

  @NonNull
  public final View createPostKeyboardActionAudioLayout;

  @NonNull
  public final View createPostPictureLayout;

  @NonNull
  public final View createPostVideoLayout;

  /**
   * Private, with one parameter per field in the same order as the fields; many neighbouring
   * parameters share the type View, so reordering parameters without reordering the call in bind
   * would still compile and silently swap views.
   */
  private ActivityCreatePostBinding(@NonNull ConstraintLayout rootView, @NonNull PostAudioView createPostAudioView, @NonNull SwitchWithLabel sensitiveSwitch, @NonNull AppCompatImageView createPostPicture, @NonNull SurveyView createPostSurveyView, @NonNull AppCompatEditText createPostMessage, @NonNull AppCompatImageView createPostTargetImage, @NonNull AppCompatTextView createPostTargetText, @NonNull View createPostTargetLayout, @NonNull View createPostMediaPick, @NonNull View createPostRecord, @NonNull View createPostCancelRecord, @NonNull View createPostStopRecord, @NonNull View createPostHashtag, @NonNull View createPostClearMediaButton, @NonNull View createPostClearVideo, @NonNull VideoPlayerView videoPlayer, @NonNull View submitButton, @NonNull View createPostClose, @NonNull View createPostSurveyButton, @NonNull WaveformView createPostMicImage, @NonNull AppCompatTextView createPostRecordTime, @NonNull View createPostKeyboardActionLayout, @NonNull View createPostKeyboardActionAudioLayout, @NonNull View createPostPictureLayout, @NonNull View createPostVideoLayout) {
    this.rootView = rootView;
    this.createPostAudioView = createPostAudioView;
    this.sensitiveSwitch = sensitiveSwitch;
    this.createPostPicture = createPostPicture;
    this.createPostSurveyView = createPostSurveyView;
    this.createPostMessage = createPostMessage;
    this.createPostTargetImage = createPostTargetImage;
    this.createPostTargetText = createPostTargetText;
    this.createPostTargetLayout = createPostTargetLayout;
    this.createPostMediaPick = createPostMediaPick;
    this.createPostRecord = createPostRecord;
    this.createPostCancelRecord = createPostCancelRecord;
    this.createPostStopRecord = createPostStopRecord;
    this.createPostHashtag = createPostHashtag;
    this.createPostClearMediaButton = createPostClearMediaButton;
    this.createPostClearVideo = createPostClearVideo;
    this.videoPlayer = videoPlayer;
    this.submitButton = submitButton;
    this.createPostClose = createPostClose;
    this.createPostSurveyButton = createPostSurveyButton;
    this.createPostMicImage = createPostMicImage;
    this.createPostRecordTime = createPostRecordTime;
    this.createPostKeyboardActionLayout = createPostKeyboardActionLayout;
    this.createPostKeyboardActionAudioLayout = createPostKeyboardActionAudioLayout;
    this.createPostPictureLayout = createPostPictureLayout;
    this.createPostVideoLayout = createPostVideoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to the constructor, already cast to ConstraintLayout by bind.
    return rootView;
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the root then has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, which bind needs;
    // when parent is given it only supplies layout params at this point.
    View root = inflater.inflate(R.layout.activity_create_post, parent, false);
    // Attaching is done by hand after inflation, and only when asked; parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityCreatePostBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so at every throw it holds the id of the view that was
    // just not found.
    int id;
    // Because lookups run in field order, a layout lacking both createPostAudioView and
    // videoPlayer fails here, on createPostAudioView, and never reaches the videoPlayer check.
    id = R.id.createPostAudioView;
    // findChildViewById searches the descendants of rootView, so each id must sit below the root,
    // not on it.
    PostAudioView createPostAudioView = ViewBindings.findChildViewById(rootView, id);
    if (createPostAudioView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.sensitiveSwitch;
    SwitchWithLabel sensitiveSwitch = ViewBindings.findChildViewById(rootView, id);
    if (sensitiveSwitch == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostPicture;
    AppCompatImageView createPostPicture = ViewBindings.findChildViewById(rootView, id);
    if (createPostPicture == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostSurveyView;
    SurveyView createPostSurveyView = ViewBindings.findChildViewById(rootView, id);
    if (createPostSurveyView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostMessage;
    AppCompatEditText createPostMessage = ViewBindings.findChildViewById(rootView, id);
    if (createPostMessage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostTargetImage;
    AppCompatImageView createPostTargetImage = ViewBindings.findChildViewById(rootView, id);
    if (createPostTargetImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostTargetText;
    AppCompatTextView createPostTargetText = ViewBindings.findChildViewById(rootView, id);
    if (createPostTargetText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostTargetLayout;
    View createPostTargetLayout = ViewBindings.findChildViewById(rootView, id);
    if (createPostTargetLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Each plain View lookup assigns to View, so a view of any type carrying this id is accepted.
    id = R.id.createPostMediaPick;
    View createPostMediaPick = ViewBindings.findChildViewById(rootView, id);
    if (createPostMediaPick == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostRecord;
    View createPostRecord = ViewBindings.findChildViewById(rootView, id);
    if (createPostRecord == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostCancelRecord;
    View createPostCancelRecord = ViewBindings.findChildViewById(rootView, id);
    if (createPostCancelRecord == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostStopRecord;
    View createPostStopRecord = ViewBindings.findChildViewById(rootView, id);
    if (createPostStopRecord == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // createPostHashtag is checked like the other buttons; a layout missing it fails here even if
    // every other view is present.
    id = R.id.createPostHashtag;
    View createPostHashtag = ViewBindings.findChildViewById(rootView, id);
    if (createPostHashtag == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostClearMediaButton;
    View createPostClearMediaButton = ViewBindings.findChildViewById(rootView, id);
    if (createPostClearMediaButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostClearVideo;
    View createPostClearVideo = ViewBindings.findChildViewById(rootView, id);
    if (createPostClearVideo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.videoPlayer;
    // Unlike the plain View lookups, a view of another type under this id fails the cast to
    // VideoPlayerView with ClassCastException instead of being accepted.
    VideoPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
    if (videoPlayer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // A missing submitButton throws here, after all the views before it in field order were
    // already found.
    id = R.id.submitButton;
    View submitButton = ViewBindings.findChildViewById(rootView, id);
    if (submitButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostClose;
    View createPostClose = ViewBindings.findChildViewById(rootView, id);
    if (createPostClose == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostSurveyButton;
    View createPostSurveyButton = ViewBindings.findChildViewById(rootView, id);
    if (createPostSurveyButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostMicImage;
    // Same typed check: the view with this id must be a WaveformView or the assignment throws
    // ClassCastException.
    WaveformView createPostMicImage = ViewBindings.findChildViewById(rootView, id);
    if (createPostMicImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostRecordTime;
    AppCompatTextView createPostRecordTime = ViewBindings.findChildViewById(rootView, id);
    if (createPostRecordTime == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostKeyboardActionLayout;
    // Both keyboard action layouts are required; bind has no optional views, so every id it looks
    // up must exist in the layout.
    View createPostKeyboardActionLayout = ViewBindings.findChildViewById(rootView, id);
    if (createPostKeyboardActionLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostKeyboardActionAudioLayout;
    View createPostKeyboardActionAudioLayout = ViewBindings.findChildViewById(rootView, id);
    if (createPostKeyboardActionAudioLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createPostPictureLayout;
    View createPostPictureLayout = ViewBindings.findChildViewById(rootView, id);
    if (createPostPictureLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The final lookup; reaching the return below means all twenty-five views were found.
    id = R.id.createPostVideoLayout;
    View createPostVideoLayout = ViewBindings.findChildViewById(rootView, id);
    if (createPostVideoLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Arguments follow the constructor's order; the root cast requires a ConstraintLayout,
    // matching getRoot.
    return new ActivityCreatePostBinding((ConstraintLayout) rootView, createPostAudioView, sensitiveSwitch, createPostPicture, createPostSurveyView, createPostMessage, createPostTargetImage, createPostTargetText, createPostTargetLayout, createPostMediaPick, createPostRecord, createPostCancelRecord, createPostStopRecord, createPostHashtag, createPostClearMediaButton, createPostClearVideo, videoPlayer, submitButton, createPostClose, createPostSurveyButton, createPostMicImage, createPostRecordTime, createPostKeyboardActionLayout, createPostKeyboardActionAudioLayout, createPostPictureLayout, createPostVideoLayout);
  }
}
