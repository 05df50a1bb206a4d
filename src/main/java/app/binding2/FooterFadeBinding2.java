/*
 * Holds typed references to the five required child views of the footer_fade2 layout, whose root
 * is a ConstraintLayout. inflate builds the view tree and passes it to bind, which finds each
 * child by id and constructs the binding only if all five exist. Otherwise it throws a
 * NullPointerException that names the first missing id. bind also accepts a view inflated
 * elsewhere.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;

public final class FooterFadeBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FooterButtonFade footerButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView captionText;

  private FooterFadeBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FooterButtonFade footerButton, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView bodyText, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView captionText) {
    this.rootView = rootView;
    this.footerButton = footerButton;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.iconImage = iconImage;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterFadeBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater still uses parent for the root's layout params and returns the
    // layout root itself. Attaching is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.footer_fade2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterFadeBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so a break leaves id holding the id that was not
    // found.
    int id;
    missingId: {
      id = ViewIds.footer_fade_title_text;
      // findChildViewById looks only below rootView, never at rootView itself. A view of another
      // class under this id fails the assignment cast.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.footer_fade_button;
      FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = ViewIds.footer_fade_icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.footer_fade_body_text;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.footer_fade_caption_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, and it relies on the layout root being a
      // ConstraintLayout.
      return new FooterFadeBinding2((ConstraintLayout) rootView, footerButton, titleText, bodyText,
          iconImage, captionText);
    }
    // Lookups stop at the first miss. If the title text and the button are both absent, the
    // message names only the title text's id, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
