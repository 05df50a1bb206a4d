/*
 * Turns the CymeDor screen layout into a typed holder. inflate creates the view tree from its
 * resource and passes it to bind. bind resolves every required child in a fixed order and either
 * returns a binding with all of them set or throws, naming the first absent one. The fields are
 * public and final and are assigned once by the private constructor, which only bind calls, so a
 * binding cannot exist with a null child.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import fr.quanevia.cymedor.CymeDorView;
import fr.quanevia.design.atoms.buttons.ButtonNeutral;
import fr.quanevia.views.QuaneviaProgressBar;
import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the eleven required children of the CymeDor screen layout, including the 3D view, a
 * constraint Group, a list and a progress bar.
 */
public final class CymeDorScreenBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CymeDorView cymeDorView;

  public final Group group;

  public final AppCompatTextView titleText;

  public final AppCompatImageView iconImage;

  public final FrameLayout contentFrame;

  public final RecyclerView list;

  public final AppCompatImageView startIcon;

  public final AppCompatImageView endIcon;

  public final AppCompatTextView caption;

  public final QuaneviaProgressBar progress;

  public final ButtonNeutral actionButton;

  private CymeDorScreenBinding2(ConstraintLayout rootView,
      CymeDorView cymeDorView, Group group, AppCompatTextView titleText,
      AppCompatImageView iconImage, FrameLayout contentFrame,
      RecyclerView list, AppCompatImageView startIcon,
      AppCompatImageView endIcon, AppCompatTextView caption,
      QuaneviaProgressBar progress, ButtonNeutral actionButton) {
    this.rootView = rootView;
    this.cymeDorView = cymeDorView;
    this.group = group;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.contentFrame = contentFrame;
    this.list = list;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.caption = caption;
    this.progress = progress;
    this.actionButton = actionButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers without a parent pass null and false.
   * Passing true with a null parent fails at addView.
   */
  public static CymeDorScreenBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the result is the layout's own root, which bind then
    // casts to ConstraintLayout.
    View root = inflater.inflate(MainResourceIds.cymeDorScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CymeDorScreenBinding2 bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // The labeled block makes any failed lookup jump past the constructor call to the error path,
    // with id still holding the last ID tried. For example, if the RecyclerView is missing, the
    // first five lookups succeed, id is set to ViewIds.cymeDorList, and the message names that
    // resource.
    missingId: {
      id = ViewIds.cymeDorView;
      CymeDorView cymeDorView = ViewBindings.findChildViewById(rootView, id);
      if (cymeDorView == null) {
        break missingId;
      }

      // A constraint Group is a helper view, yet it is required like any other child, so removing
      // it from the layout makes bind throw.
      id = ViewIds.cymeDorGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // The IDs here carry a cymeDor prefix while the fields do not; the layout must define the
      // prefixed names.
      id = ViewIds.cymeDorTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cymeDorIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.cymeDorContentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.cymeDorList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.cymeDorStartIcon;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = ViewIds.cymeDorEndIcon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = ViewIds.cymeDorCaption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.cymeDorProgress;
      QuaneviaProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.cymeDorActionButton;
      ButtonNeutral actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // This is reached only after every lookup returned non-null. A root that is not a
      // ConstraintLayout fails this cast with ClassCastException instead of the missing-view
      // message.
      return new CymeDorScreenBinding2((ConstraintLayout) rootView, cymeDorView, group, titleText,
          iconImage, contentFrame, list, startIcon, endIcon, caption, progress, actionButton);
    }
    // getResourceName turns the numeric ID into its resource name for the message. The failure
    // surfaces as a NullPointerException, not as a resource or state exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
