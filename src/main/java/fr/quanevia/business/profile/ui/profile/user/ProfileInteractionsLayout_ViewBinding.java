/*
 * Looks up six views that ProfileInteractionsLayout reads through its fields, and routes taps on
 * three other views to its sync, onMoreClicked and onPlaceholderClicked methods. The constructor
 * does every lookup at once against the given source view and keeps each clicked view in a field
 * of its own. unbind later clears the target's view fields and detaches those listeners. It may
 * run only once, because it throws on a second call.
 */
package fr.quanevia.business.profile.ui.profile.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of ProfileInteractionsLayout and wires its clicks.
 */
public final class ProfileInteractionsLayout_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private ProfileInteractionsLayout target;

  /**
   * The clicked views are kept only so that unbind can detach their listeners.
   */
  private View view7f0903fa;

  private View view7f0903b2;

  private View view7f0903b9;

  @UiThread
  public ProfileInteractionsLayout_ViewBinding(final ProfileInteractionsLayout target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing from source or has another
    // type, so binding fails at once rather than leaving a null field.
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", LinearLayout.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.countView, "field 'countView'", TextView.class);
    target.postHolder = Utils.findRequiredViewAsType(source, R.id.postHolder, "field 'postHolder'", RecyclerView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.retryLayout = Utils.findRequiredViewAsType(source, R.id.retryLayout, "field 'retryLayout'", LinearLayout.class);
    target.privateView = Utils.findRequiredViewAsType(source, R.id.privateView, "field 'privateView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sync, "method 'sync'");
    view7f0903fa = view;
    // The debounced listener lets a rapid double tap reach sync only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sync();
      }
    });
    view = Utils.findRequiredView(source, R.id.onMoreClicked, "method 'onMoreClicked'");
    view7f0903b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.onPlaceholderClicked, "method 'onPlaceholderClicked'");
    view7f0903b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlaceholderClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ProfileInteractionsLayout target = this.target;
    // Guard before clearing, so a second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the target lives on.
    target.placeholder = null;
    target.countView = null;
    target.postHolder = null;
    target.more = null;
    target.retryLayout = null;
    target.privateView = null;

    // Removing the listeners drops the anonymous classes that still reference target.
    view7f0903fa.setOnClickListener(null);
    view7f0903fa = null;
    view7f0903b2.setOnClickListener(null);
    view7f0903b2 = null;
    view7f0903b9.setOnClickListener(null);
    view7f0903b9 = null;
  }
}
