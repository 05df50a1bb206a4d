/*
 * Binds the video intro layout under a ConstraintLayout root: a HeaderPrimary, a VideoView with an
 * ImageView placeholder, and a ButtonPrimary. bind nests its checks instead of throwing after each
 * one, and the inflate overloads feed it the freshly inflated root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.design.atoms.buttons.ButtonPrimary;
import fr.quanevia.design.molecules.HeaderPrimary;

/** Binding of `layout/view_video_intro`: the timelapse onboarding's header, demo video (with its placeholder) and create button. */
public final class ViewVideoIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonPrimary createButton;

  @NonNull
  public final VideoView timelapseDemoVideo;

  @NonNull
  public final ImageView timelapseDemoVideoPlaceholder;

  @NonNull
  public final HeaderPrimary timelapseHeader;

  /**
   * Private, so instances come only from bind, which ensures none of the four views is null.
   */
  private ViewVideoIntroBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonPrimary createButton,
      @NonNull VideoView timelapseDemoVideo, @NonNull ImageView timelapseDemoVideoPlaceholder,
      @NonNull HeaderPrimary timelapseHeader) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.timelapseDemoVideo = timelapseDemoVideo;
    this.timelapseDemoVideoPlaceholder = timelapseDemoVideoPlaceholder;
    this.timelapseHeader = timelapseHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent but attaches by hand so the root keeps parent's layout params and is
    // returned itself; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_video_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ViewVideoIntroBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when any lookup returns null, control skips the
    // remaining ifs and falls to the single throw with id still set to that view. Example:
    // createButton found and timelapseDemoVideo missing leaves id as R.id.timelapseDemoVideo, and
    // the message names it.
    int id = R.id.createButton;
    ButtonPrimary createButton = ViewBindings.findChildViewById(rootView, id);
    if (createButton != null) {
      id = R.id.timelapseDemoVideo;
      VideoView timelapseDemoVideo = ViewBindings.findChildViewById(rootView, id);
      if (timelapseDemoVideo != null) {
        id = R.id.timelapseDemoVideoPlaceholder;
        // Named placeholder locally but passed as timelapseDemoVideoPlaceholder; it is a separate
        // view from the VideoView.
        ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
        if (placeholder != null) {
          id = R.id.timelapseHeader;
          HeaderPrimary timelapseHeader = ViewBindings.findChildViewById(rootView, id);
          if (timelapseHeader != null) {
            // The only success path, reached when all four views are found; the root must also be
            // a ConstraintLayout.
            return new ViewVideoIntroBinding((ConstraintLayout) rootView, createButton, timelapseDemoVideo, placeholder, timelapseHeader);
          }
        }
      }
    }
    // Reached only when a lookup returned null; id then holds the id of that first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
