/*
 * Binds the footer_button2 layout to a ConstraintLayout root and five typed children: a fade
 * footer button, three text views and an image. inflate creates the view tree without attaching
 * it, optionally adds it to the parent, and hands it to bind. bind looks up each child by id and
 * builds the immutable holder. Callers then read the public final fields and getRoot, and no view
 * is looked up again.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;

public final class FooterButtonBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FooterButtonFade promptButton;

  @NonNull
  public final AppCompatTextView promptTitle;

  @NonNull
  public final AppCompatTextView promptSubtitle;

  @NonNull
  public final AppCompatTextView promptDescription;

  @NonNull
  public final AppCompatImageView promptImage;

  private FooterButtonBinding2(@NonNull ConstraintLayout rootView, @NonNull FooterButtonFade promptButton,
      @NonNull AppCompatTextView promptTitle, @NonNull AppCompatTextView promptSubtitle,
      @NonNull AppCompatTextView promptDescription, @NonNull AppCompatImageView promptImage) {
    this.rootView = rootView;
    this.promptButton = promptButton;
    this.promptTitle = promptTitle;
    this.promptSubtitle = promptSubtitle;
    this.promptDescription = promptDescription;
    this.promptImage = promptImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterButtonBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout's own top view
    // rather than the parent, and attaching is done separately below. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.footer_button2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterButtonBinding2 bind(@NonNull View rootView) {
    // id always holds the last id looked up, so when a lookup fails and control breaks out of the
    // block, id names the missing view.
    int id;
    // Lookups run in a fixed order and the first null ends the block. For example, if both
    // prompt_title and prompt_image are missing, only prompt_title is reported.
    missingId: {
      id = ViewIds.prompt_button;
      FooterButtonFade promptButton = (FooterButtonFade) ViewBindings.findChildViewById(rootView, id);
      if (promptButton == null) {
        break missingId;
      }

      id = ViewIds.prompt_title;
      AppCompatTextView promptTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (promptTitle == null) {
        break missingId;
      }

      id = ViewIds.prompt_subtitle;
      AppCompatTextView promptSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (promptSubtitle == null) {
        break missingId;
      }

      id = ViewIds.prompt_description;
      AppCompatTextView promptDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (promptDescription == null) {
        break missingId;
      }

      id = ViewIds.prompt_image;
      AppCompatImageView promptImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (promptImage == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a ConstraintLayout, or a ClassCastException is
      // thrown; the same holds for the child casts above.
      return new FooterButtonBinding2((ConstraintLayout) rootView, promptButton, promptTitle,
          promptSubtitle, promptDescription, promptImage);
    }
    // This is reached only after a break, and the resource name turns the numeric id into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
