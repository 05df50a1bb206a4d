/*
 * Finds the feed view in the fragment's root and stores it in the fragment's feed field. Unbind
 * nulls the field and may run only once.
 */
package fr.quanevia.business.activities.ui.publications;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import fr.quanevia.R;

/**
 * Binds the publications tab's feed (fragment_activities_publications).
 */
public final class PublicationsFragment_ViewBinding implements Unbinder {
  private PublicationsFragment target;

  @UiThread
  public PublicationsFragment_ViewBinding(final PublicationsFragment target, View source) {
    this.target = target;
    target.feed = Utils.findRequiredViewAsType(source, R.id.feed, "field 'feed'", PublicationsFeedView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PublicationsFragment target = this.target;
    // Setting the binding's own target to null first is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feed = null;
  }
}
