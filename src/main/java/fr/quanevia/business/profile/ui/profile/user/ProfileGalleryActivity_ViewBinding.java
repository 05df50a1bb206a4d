/*
 * Connects a ProfileGalleryActivity to its back button, title and gallery views in a root view.
 * The back button gets a debounced listener that calls onBack. unbind clears the three fields and
 * detaches that listener, and it throws if called a second time.
 */
package fr.quanevia.business.profile.ui.profile.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.business.profile.ui.profile.content.ProfileGalleryView;

public final class ProfileGalleryActivity_ViewBinding implements Unbinder {
  private ProfileGalleryActivity target;

  private View view2131296370;

  public ProfileGalleryActivity_ViewBinding(final ProfileGalleryActivity target, View source) {
    this.target = target;

    View view;
    // If the back view is missing or not an ImageView, the lookup or cast throws. The description
    // string names the field and method in the error.
    view = Utils.findRequiredView(source, 2131296370, "field 'back' and method 'onBack'");
    target.back = Utils.castView(view, 2131296370, "field 'back'", ImageView.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, 2131296372, "field 'title'", TextView.class);
    // ProfileGalleryView comes from the content package. Only the reference is stored, and no
    // listener is attached.
    target.gallery = Utils.findRequiredViewAsType(source, 2131296371, "field 'gallery'", ProfileGalleryView.class);
  }

  @Override
  public void unbind() {
    ProfileGalleryActivity target = this.target;
    // Nulling target right after this check is what makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.gallery = null;

    view2131296370.setOnClickListener(null);
    view2131296370 = null;
  }
}
