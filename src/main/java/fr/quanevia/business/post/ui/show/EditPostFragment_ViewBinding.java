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
 * Binds the views of EditPostFragment and wires its clicks.
 */
public final class EditPostFragment_ViewBinding implements Unbinder {
  private EditPostFragment target;

  private View view7f09013a;

  private View view7f0903b3;

  @UiThread
  public EditPostFragment_ViewBinding(final EditPostFragment target, View source) {
    this.target = target;

    View view;
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.validate = Utils.findRequiredViewAsType(source, R.id.validate, "field 'validate'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'inputLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.onNext, "method 'onNext'");
    view7f0903b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    EditPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.validate = null;
    target.loading = null;
    target.inputLayout = null;
    target.close = null;

    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
    view7f0903b3.setOnClickListener(null);
    view7f0903b3 = null;
  }
}
