/*
 * Binds a SearchSpecificActivity to five views found under the given source view, storing each in
 * the matching activity field. The back view also gets a debounced click listener that calls
 * target.back(), so rapid repeated taps fire it once. unbind() reverses this by nulling the fields
 * and detaching that listener. It must run after the constructor and at most once.
 */
package fr.quanevia.business.search.ui.specific;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.views.EndlessRecyclerView;

public final class SearchSpecificActivity_ViewBinding implements Unbinder {
  private SearchSpecificActivity target;

  /**
   * Kept here because unbind nulls target.back but still needs this view to remove its click
   * listener.
   */
  private View backButtonView;

  public SearchSpecificActivity_ViewBinding(SearchSpecificActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if source has no view with the id, so a
    // layout mismatch fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, 2131297992, "field 'back' and method 'back'");
    target.back = Utils.castView(view, 2131297992, "field 'back'", ImageView.class);
    backButtonView = view;
    // The anonymous listener captures the constructor parameter, not the field, so it keeps the
    // activity reachable until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, 2131297993, "field 'loading'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, 2131297996, "field 'title'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, 2131297995, "field 'search'", TextView.class);
    target.results = Utils.findRequiredViewAsType(source, 2131297994, "field 'results'", EndlessRecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchSpecificActivity target = this.target;
    // Because this.target is nulled right after, a second unbind call always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.loading = null;
    target.title = null;
    target.search = null;
    target.results = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
