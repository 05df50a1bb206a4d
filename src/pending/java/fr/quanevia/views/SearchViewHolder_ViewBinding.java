/*
 * Butter Knife binding for a SearchViewHolder that assigns its input field, cancel icon and
 * loading bar, and routes clicks on the cancel icon to the holder's cancel method. The clicked
 * view is kept in its own field so unbind can detach the listener after clearing the holder's
 * fields.
 */
package fr.quanevia.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class SearchViewHolder_ViewBinding implements Unbinder {
  private SearchViewHolder target;

  /**
   * Holds the cancel view separately because the holder's cancel field is nulled on unbind while
   * the listener still needs removing.
   */
  private View view7f0906a2;

  public SearchViewHolder_ViewBinding(final SearchViewHolder target, View source) {
    this.target = target;

    View view;
    target.input = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'input'", EditText.class);
    // Looked up as a plain view first, since it serves both as a field and as the click source,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.ivCancel, "field 'cancel' and method 'cancel'");
    target.cancel = Utils.castView(view, R.id.ivCancel, "field 'cancel'", ImageView.class);
    view7f0906a2 = view;
    // Butter Knife's debouncing listener ignores further clicks arriving in quick succession, so
    // one tap triggers cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancel();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.cancel = null;
    target.loading = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the holder reachable.
    view7f0906a2.setOnClickListener(null);
    view7f0906a2 = null;
  }
}
