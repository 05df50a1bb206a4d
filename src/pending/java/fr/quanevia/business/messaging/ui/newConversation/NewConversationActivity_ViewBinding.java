/*
 * Finds the new-conversation activity's root layout, toolbar, search view, endless contact list
 * and loading bar, and assigns them to its fields. unbind nulls the same fields.
 */
package fr.quanevia.business.messaging.ui.newConversation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;

public final class NewConversationActivity_ViewBinding implements Unbinder {
  private NewConversationActivity target;

  public NewConversationActivity_ViewBinding(NewConversationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type, so the layout must contain all five views.
    target.overall = Utils.findRequiredViewAsType(source, R.id.overall, "field 'overall'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
    target.contacts = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'contacts'", EndlessRecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NewConversationActivity target = this.target;
    // Fails on a second call, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overall = null;
    target.toolbar = null;
    target.searchView = null;
    target.contacts = null;
    target.loading = null;
  }
}
