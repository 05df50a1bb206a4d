/*
 * Finds the spinner in the fragment's root view and stores it in the fragment. Unbind drops that
 * reference and the binding's link to the fragment.
 */
package fr.quanevia.business.activities.ui.bookmark;

import android.view.View;
import android.widget.Spinner;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import fr.quanevia.R;

/**
 * Binds the bookmarks tab's kind picker (fragment_activities_bookmark).
 */
public final class BookmarkFragment_ViewBinding implements Unbinder {
  private BookmarkFragment target;

  @UiThread
  public BookmarkFragment_ViewBinding(final BookmarkFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if R.id.spinner is absent or is not a Spinner, so the layout
    // must hold one.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BookmarkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
  }
}
