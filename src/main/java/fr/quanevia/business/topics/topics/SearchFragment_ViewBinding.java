/*
 * Wires a SearchFragment to its inflated layout with ButterKnife. The constructor finds each
 * required view in source by id and stores it on the fragment's fields. It then attaches debounced
 * click listeners that call the fragment's cancel() and retrySearch(). The two clicked views are
 * kept here so unbind() can remove those listeners. unbind() may run only once: it clears every
 * field it set and drops the fragment reference.
 */
package fr.quanevia.business.topics.topics;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import fr.quanevia.R;

public final class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept only so unbind() can detach the listener; the cancel view is both a bound field and a
   * click target.
   */
  private View cancelView;

  private View retrySearchView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.discover = Utils.findRequiredViewAsType(source, R.id.discover, "field 'discover'", RecyclerView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.searchResults = Utils.findRequiredViewAsType(source, R.id.results, "field 'searchResults'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancel();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.retrySearch = Utils.findRequiredViewAsType(source, R.id.retry_search, "field 'retrySearch'", RelativeLayout.class);
    // The retry click target is R.id.retry, a different view from the R.id.retry_search container
    // stored in target.retrySearch, and it is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.retry, "method 'retrySearch'");
    retrySearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retrySearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A null target means unbind() already ran, so a second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discover = null;
    target.input = null;
    target.searchResults = null;
    target.cancel = null;
    target.loading = null;
    target.retrySearch = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    retrySearchView.setOnClickListener(null);
    retrySearchView = null;
  }
}
