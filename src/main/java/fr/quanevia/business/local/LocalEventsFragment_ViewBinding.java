/*
 * Adds a fab click that calls LocalEventsFragment.fab to the shared LocalFragmentImpl bindings,
 * and removes that click on unbind.
 */
package fr.quanevia.business.local;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class LocalEventsFragment_ViewBinding extends LocalFragmentImpl_ViewBinding {
  private LocalEventsFragment target;

  private View view2131297344;

  public LocalEventsFragment_ViewBinding(final LocalEventsFragment target, View source) {
    // The parent binds the common views first, fab among them as a field, so only the click is
    // attached here.
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fab, "method 'fab'");
    view2131297344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.fab();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297344.setOnClickListener(null);
    view2131297344 = null;

    // Runs after this listener is detached; the parent then clears the shared fields and its own
    // listener.
    super.unbind();
  }
}
