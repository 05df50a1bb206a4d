/*
 * Binds the post creation layout, whose root is a CoordinatorLayout, to twenty-eight typed fields.
 * The first inflate overload delegates with no parent. The second inflates, optionally attaches,
 * then calls bind. bind searches for twenty-seven child views by ID in a fixed order. The root
 * itself is exposed as rootPostaction2 instead of being searched. When every lookup succeeds, bind
 * returns an immutable binding. Otherwise it throws a NullPointerException naming the first ID
 * that was absent. No method keeps state beyond the final fields set once in the constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.common.view.CreateSurveyView;
import fr.quanevia.common.view.PostAudioView;
import fr.quanevia.common.view.WaveformView;
import fr.quanevia.design.atoms.buttons.AppButton;
import fr.quanevia.design.molecules.SwitchWithLabel;
import fr.quanevia.video.presentation.view.VideoPlayerView;

public final class PostCreationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; rootPostaction2 refers to the same
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PostAudioView contentPostAction;

  @NonNull
  public final AppCompatTextView titlePostAction;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatImageView imageAttachment;

  @NonNull
  public final AppCompatImageView imageGallery;

  @NonNull
  public final AppCompatImageView imageCapture;

  @NonNull
  public final AppCompatImageView imageDocument;

  @NonNull
  public final AppCompatImageView imageCancelPostaction;

  /**
   * A child ConstraintLayout found by ID, distinct from the root despite its name. The root is
   * bound separately as rootPostaction2.
   */
  @NonNull
  public final ConstraintLayout rootPostaction;

  @NonNull
  public final AppCompatTextView countCaracteres;

  @NonNull
  public final AppCompatImageView imageSendPostaction;

  @NonNull
  public final WaveformView starsAudio;

  @NonNull
  public final FrameLayout containerAudio;

  @NonNull
  public final LinearLayout containerRecordAudio;

  /**
   * The only editable view in this binding, typed as AppCompatEditText.
   */
  @NonNull
  public final AppCompatEditText textPost;

  @NonNull
  public final AppCompatImageView imageDo;

  @NonNull
  public final RelativeLayout postactionbar;

  @NonNull
  public final AppCompatImageView imageRemove;

  @NonNull
  public final AppCompatImageView imageSettings;

  @NonNull
  public final AppButton buttonPostSurvey;

  @NonNull
  public final CreateSurveyView containerCreateSurvey;

  @NonNull
  public final AppCompatImageView deleteSurvey;

  @NonNull
  public final LinearLayout optionsViewAllow;

  @NonNull
  public final AppCompatTextView explanationEditor;

  @NonNull
  public final VideoPlayerView videoViewLayoutPostaction;

  @NonNull
  public final ConstraintLayout bottomBox;

  /**
   * Same object as rootView, because it is cast from the root instead of looked up, so it can
   * never trigger the missing-ID path.
   */
  @NonNull
  public final CoordinatorLayout rootPostaction2;

  @NonNull
  public final SwitchWithLabel switchViewIdentity;

  /**
   * Called only from bind, after all lookups have succeeded. There are ten AppCompatImageView
   * parameters and several of other repeated types, so the argument order in bind must match this
   * list exactly. A swapped pair would compile but bind the wrong views.
   */
  private PostCreationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PostAudioView contentPostAction, @NonNull AppCompatTextView titlePostAction,
      @NonNull ConstraintLayout containerLayout, @NonNull AppCompatImageView imageAttachment,
      @NonNull AppCompatImageView imageGallery, @NonNull AppCompatImageView imageCapture,
      @NonNull AppCompatImageView imageDocument, @NonNull AppCompatImageView imageCancelPostaction,
      @NonNull ConstraintLayout rootPostaction, @NonNull AppCompatTextView countCaracteres,
      @NonNull AppCompatImageView imageSendPostaction, @NonNull WaveformView starsAudio,
      @NonNull FrameLayout containerAudio, @NonNull LinearLayout containerRecordAudio,
      @NonNull AppCompatEditText textPost, @NonNull AppCompatImageView imageDo,
      @NonNull RelativeLayout postactionbar, @NonNull AppCompatImageView imageRemove,
      @NonNull AppCompatImageView imageSettings, @NonNull AppButton buttonPostSurvey,
      @NonNull CreateSurveyView containerCreateSurvey,
      @NonNull AppCompatImageView deleteSurvey, @NonNull LinearLayout optionsViewAllow,
      @NonNull AppCompatTextView explanationEditor,
      @NonNull VideoPlayerView videoViewLayoutPostaction, @NonNull ConstraintLayout bottomBox,
      @NonNull CoordinatorLayout rootPostaction2, @NonNull SwitchWithLabel switchViewIdentity) {
    this.rootView = rootView;
    this.contentPostAction = contentPostAction;
    this.titlePostAction = titlePostAction;
    this.containerLayout = containerLayout;
    this.imageAttachment = imageAttachment;
    this.imageGallery = imageGallery;
    this.imageCapture = imageCapture;
    this.imageDocument = imageDocument;
    this.imageCancelPostaction = imageCancelPostaction;
    this.rootPostaction = rootPostaction;
    this.countCaracteres = countCaracteres;
    this.imageSendPostaction = imageSendPostaction;
    this.starsAudio = starsAudio;
    this.containerAudio = containerAudio;
    this.containerRecordAudio = containerRecordAudio;
    this.textPost = textPost;
    this.imageDo = imageDo;
    this.postactionbar = postactionbar;
    this.imageRemove = imageRemove;
    this.imageSettings = imageSettings;
    this.buttonPostSurvey = buttonPostSurvey;
    this.containerCreateSurvey = containerCreateSurvey;
    this.deleteSurvey = deleteSurvey;
    this.optionsViewAllow = optionsViewAllow;
    this.explanationEditor = explanationEditor;
    this.videoViewLayoutPostaction = videoViewLayoutPostaction;
    this.bottomBox = bottomBox;
    this.rootPostaction2 = rootPostaction2;
    this.switchViewIdentity = switchViewIdentity;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout root, the same object held in rootPostaction2.
    return rootView;
  }

  @NonNull
  public static PostCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no layout params derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent with attach set to false yields parent-appropriate layout params
    // while deferring the attach to the explicit step below.
    View root = inflater.inflate(MainResourceIds.postCreation, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    // bind runs after any attaching, so a failing lookup throws while the root is already a child
    // of parent.
    return bind(root);
  }

  @NonNull
  public static PostCreationBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id first, so breaking out of this labelled block leaves id
    // naming the first view that was not found. No later lookup runs after a failure.
    missingId: {
      id = ViewIds.contentPostAction;
      // findChildViewById is generic, so its result is cast to PostAudioView at this assignment.
      // The same holds for every lookup below. A view with a matching ID but another class throws
      // ClassCastException instead of being reported as missing.
      PostAudioView contentPostAction = ViewBindings.findChildViewById(rootView, id);
      if (contentPostAction == null) {
        break missingId;
      }

      id = ViewIds.titlePostAction;
      AppCompatTextView titlePostAction = ViewBindings.findChildViewById(rootView, id);
      if (titlePostAction == null) {
        break missingId;
      }

      id = ViewIds.containerLayout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ViewIds.imageAttachment;
      AppCompatImageView imageAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageAttachment == null) {
        break missingId;
      }

      id = ViewIds.imageGallery;
      AppCompatImageView imageGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageGallery == null) {
        break missingId;
      }

      id = ViewIds.imageCapture;
      AppCompatImageView imageCapture = ViewBindings.findChildViewById(rootView, id);
      if (imageCapture == null) {
        break missingId;
      }

      id = ViewIds.imageDocument;
      AppCompatImageView imageDocument = ViewBindings.findChildViewById(rootView, id);
      if (imageDocument == null) {
        break missingId;
      }

      id = ViewIds.imageCancelPostaction;
      AppCompatImageView imageCancelPostaction = ViewBindings.findChildViewById(rootView, id);
      if (imageCancelPostaction == null) {
        break missingId;
      }

      // Looked up as an ordinary child, so if it is absent, bind throws even though the root
      // itself exists.
      id = ViewIds.rootPostaction;
      ConstraintLayout rootPostaction = ViewBindings.findChildViewById(rootView, id);
      if (rootPostaction == null) {
        break missingId;
      }

      id = ViewIds.countCaracteres;
      AppCompatTextView countCaracteres = ViewBindings.findChildViewById(rootView, id);
      if (countCaracteres == null) {
        break missingId;
      }

      id = ViewIds.imageSendPostaction;
      AppCompatImageView imageSendPostaction = ViewBindings.findChildViewById(rootView, id);
      if (imageSendPostaction == null) {
        break missingId;
      }

      id = ViewIds.starsAudio;
      WaveformView starsAudio = ViewBindings.findChildViewById(rootView, id);
      if (starsAudio == null) {
        break missingId;
      }

      id = ViewIds.containerAudio;
      FrameLayout containerAudio = ViewBindings.findChildViewById(rootView, id);
      if (containerAudio == null) {
        break missingId;
      }

      id = ViewIds.containerRecordAudio;
      LinearLayout containerRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (containerRecordAudio == null) {
        break missingId;
      }

      id = ViewIds.textPost;
      AppCompatEditText textPost = ViewBindings.findChildViewById(rootView, id);
      if (textPost == null) {
        break missingId;
      }

      id = ViewIds.imageDo;
      AppCompatImageView imageDo = ViewBindings.findChildViewById(rootView, id);
      if (imageDo == null) {
        break missingId;
      }

      id = ViewIds.postactionbar;
      RelativeLayout postactionbar = ViewBindings.findChildViewById(rootView, id);
      if (postactionbar == null) {
        break missingId;
      }

      id = ViewIds.imageRemove;
      AppCompatImageView imageRemove = ViewBindings.findChildViewById(rootView, id);
      if (imageRemove == null) {
        break missingId;
      }

      id = ViewIds.imageSettings;
      AppCompatImageView imageSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageSettings == null) {
        break missingId;
      }

      id = ViewIds.buttonPostSurvey;
      AppButton buttonPostSurvey = ViewBindings.findChildViewById(rootView, id);
      if (buttonPostSurvey == null) {
        break missingId;
      }

      id = ViewIds.containerCreateSurvey;
      CreateSurveyView containerCreateSurvey = ViewBindings.findChildViewById(rootView, id);
      if (containerCreateSurvey == null) {
        break missingId;
      }

      id = ViewIds.deleteSurvey;
      AppCompatImageView deleteSurvey = ViewBindings.findChildViewById(rootView, id);
      if (deleteSurvey == null) {
        break missingId;
      }

      id = ViewIds.optionsViewAllow;
      LinearLayout optionsViewAllow = ViewBindings.findChildViewById(rootView, id);
      if (optionsViewAllow == null) {
        break missingId;
      }

      id = ViewIds.explanationEditor;
      AppCompatTextView explanationEditor = ViewBindings.findChildViewById(rootView, id);
      if (explanationEditor == null) {
        break missingId;
      }

      id = ViewIds.videoViewLayoutPostaction;
      VideoPlayerView videoViewLayoutPostaction = ViewBindings.findChildViewById(rootView, id);
      if (videoViewLayoutPostaction == null) {
        break missingId;
      }

      id = ViewIds.bottomBox;
      ConstraintLayout bottomBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomBox == null) {
        break missingId;
      }

      // Cast directly from the root, so id is not updated and no null check is needed. If the root
      // is not a CoordinatorLayout, this throws ClassCastException before switchViewIdentity is
      // searched.
      CoordinatorLayout rootPostaction2 = (CoordinatorLayout) rootView;

      // Last lookup, so its absence is reported only once all twenty-six earlier views have been
      // found.
      id = ViewIds.switchViewIdentity;
      SwitchWithLabel switchViewIdentity = ViewBindings.findChildViewById(rootView, id);
      if (switchViewIdentity == null) {
        break missingId;
      }

      // Casting rootView again cannot fail here, because the same cast already succeeded when
      // rootPostaction2 was assigned.
      return new PostCreationBinding((CoordinatorLayout) rootView, contentPostAction,
          titlePostAction, containerLayout, imageAttachment, imageGallery, imageCapture,
          imageDocument, imageCancelPostaction, rootPostaction, countCaracteres,
          imageSendPostaction, starsAudio, containerAudio, containerRecordAudio, textPost, imageDo,
          postactionbar, imageRemove, imageSettings, buttonPostSurvey, containerCreateSurvey,
          deleteSurvey, optionsViewAllow, explanationEditor, videoViewLayoutPostaction, bottomBox,
          rootPostaction2, switchViewIdentity);
    }
    // Reached only through a break. For example, if everything up to imageCapture is found but
    // imageDocument is not, id equals ViewIds.imageDocument, and its resource name from the root's
    // Resources goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
