/*
 * Binds the toolbar and title views of a SelectTopicActivity to its fields and clears them again
 * on unbind. Construction fails if either view is missing or has the wrong type.
 */
package fr.quanevia.business.topics.select;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class SelectTopicActivity_ViewBinding implements Unbinder {
  private SelectTopicActivity target;

  public SelectTopicActivity_ViewBinding(SelectTopicActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, 2131296356, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectTopicActivity target = this.target;
    // A second unbind throws, because the target reference is dropped on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
  }
}
