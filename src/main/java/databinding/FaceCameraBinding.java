/*
 * Binds the face camera layout: a CameraX PreviewView, the app's face and debug overlays, a
 * capture button, preview images and an instruction text, all under a FrameLayout root. inflate
 * builds the tree and delegates to bind, which looks up the seven ids in order and throws on the
 * first one missing. The views are stored as final fields for the camera screen to drive.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.widget.FrameLayout;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.genderchecker.presentation.view.CameraOverlay;
import fr.quanevia.genderchecker.presentation.view.DebugOverlay;

/** Binding of `layout/face_camera`: cameraDebugOverlay, takePictureButton, cameraPicturePreview, cameraInstruction, cameraPreview, faceOverlay, cameraCapturePreview. */
public final class FaceCameraBinding implements ViewBinding {
  /**
   * The FrameLayout root; bind casts to it, so any other root type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must be a DebugOverlay; the typed lookup in bind casts to this class.
   */
  @NonNull
  public final DebugOverlay cameraDebugOverlay;

  /**
   * Plain View, so any clickable widget type can carry this id.
   */
  @NonNull
  public final View takePictureButton;

  @NonNull
  public final AppCompatImageView cameraPicturePreview;

  @NonNull
  public final AppCompatTextView cameraInstruction;

  /**
   * A CameraX PreviewView, the surface where camera frames are shown.
   */
  @NonNull
  public final PreviewView cameraPreview;

  /**
   * Must be a CameraOverlay, checked by the cast when bind assigns it.
   */
  @NonNull
  public final CameraOverlay faceOverlay;

  /**
   * Plain View, so its concrete type is not fixed here.
   */
  @NonNull
  public final View cameraCapturePreview;

  private FaceCameraBinding(@NonNull FrameLayout rootView, @NonNull DebugOverlay cameraDebugOverlay, @NonNull View takePictureButton, @NonNull AppCompatImageView cameraPicturePreview, @NonNull AppCompatTextView cameraInstruction, @NonNull PreviewView cameraPreview, @NonNull CameraOverlay faceOverlay, @NonNull View cameraCapturePreview) {
    this.rootView = rootView;
    this.cameraDebugOverlay = cameraDebugOverlay;
    this.takePictureButton = takePictureButton;
    this.cameraPicturePreview = cameraPicturePreview;
    this.cameraInstruction = cameraInstruction;
    this.cameraPreview = cameraPreview;
    this.faceOverlay = faceOverlay;
    this.cameraCapturePreview = cameraCapturePreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the view is attached below if attachToParent is true.
    View root = inflater.inflate(R.layout.face_camera, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FaceCameraBinding bind(@NonNull View rootView) {
    // Reused for each lookup so the failure message names the id just tried.
    int id;
    id = R.id.cameraDebugOverlay;
    // findChildViewById is generic, so this assignment casts to DebugOverlay and throws
    // ClassCastException on another class.
    DebugOverlay cameraDebugOverlay = ViewBindings.findChildViewById(rootView, id);
    if (cameraDebugOverlay == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.takePictureButton;
    View takePictureButton = ViewBindings.findChildViewById(rootView, id);
    if (takePictureButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.cameraPicturePreview;
    AppCompatImageView cameraPicturePreview = ViewBindings.findChildViewById(rootView, id);
    if (cameraPicturePreview == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.cameraInstruction;
    AppCompatTextView cameraInstruction = ViewBindings.findChildViewById(rootView, id);
    if (cameraInstruction == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.cameraPreview;
    // Returns null if the layout lacks this id, which the check below turns into a
    // NullPointerException naming it.
    PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
    if (cameraPreview == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.faceOverlay;
    CameraOverlay faceOverlay = ViewBindings.findChildViewById(rootView, id);
    if (faceOverlay == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.cameraCapturePreview;
    // The last of the seven lookups; earlier failures throw before this is reached.
    View cameraCapturePreview = ViewBindings.findChildViewById(rootView, id);
    if (cameraCapturePreview == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Arguments follow the field order, and the root is cast to FrameLayout only after every
    // lookup has succeeded.
    return new FaceCameraBinding((FrameLayout) rootView, cameraDebugOverlay, takePictureButton, cameraPicturePreview, cameraInstruction, cameraPreview, faceOverlay, cameraCapturePreview);
  }
}
