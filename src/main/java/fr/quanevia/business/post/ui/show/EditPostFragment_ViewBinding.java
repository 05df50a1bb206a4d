/*
 * Stores the edit screen's five views on the fragment and hooks the validate and close views to
 * onNext and close; unbind clears the fields and detaches both listeners. Both click views are
 * also fields, so each is looked up twice by the same id.
 */
package fr.quanevia.business.post.ui.show;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import fr.quanevia.R;

/**
 * Binds the post editor (fragment_edit_post): its field, validate and close.
 */
public final class EditPostFragment_ViewBinding implements Unbinder {
  private EditPostFragment target;

  private View[] clicked;

  @UiThread
  public EditPostFragment_ViewBinding(final EditPostFragment target, View source) {
    this.target = target;
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.validate = Utils.findRequiredViewAsType(source, R.id.validate, "field 'validate'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'inputLayout'", LinearLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    // Position 0 is onNext and 1 is close; the listeners below rely on this order.
    clicked = new View[] {
        Utils.findRequiredView(source, R.id.validate, "method 'onNext'"),
        Utils.findRequiredView(source, R.id.close, "method 'close'")
    };
    // Debounced: a second tap on validate arriving before the first is handled is dropped, so one
    // tap calls onNext once.
    clicked[0].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNext();
      }
    });
    clicked[1].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    EditPostFragment target = this.target;
    // Unbinding twice throws before any field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.validate = null;
    target.loading = null;
    target.inputLayout = null;
    target.close = null;

    // Listeners are removed through the array because the fields above were already nulled.
    for (View view : clicked) view.setOnClickListener(null);
    clicked = null;
  }
}
