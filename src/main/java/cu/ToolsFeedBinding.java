/*
 * Holds the two views of the tools feed layout as typed final fields. inflate builds the view tree
 * and passes it to bind, which looks up each child by id and either returns a binding or throws,
 * so a ToolsFeedBinding exists only when both views were found.
 */
package cu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.design.molecules.HeaderTitle;
import fr.quanevia.views.EndlessVideoRecyclerView;

/** Binding of `layout/tools_feed`: the tools' header and their content list. */
public final class ToolsFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderTitle headerTools;

  @NonNull
  public final EndlessVideoRecyclerView toolsRecyclerView;

  /**
   * Private, so every instance comes out of bind after both lookups succeeded.
   */
  private ToolsFeedBinding(@NonNull LinearLayout rootView, @NonNull HeaderTitle headerTools,
      @NonNull EndlessVideoRecyclerView toolsRecyclerView) {
    this.rootView = rootView;
    this.headerTools = headerTools;
    this.toolsRecyclerView = toolsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, because attaching during
    // inflation would return parent instead of the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.tools_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsFeedBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so when headerTools is found but toolsRecyclerView is
    // not, the message names toolsRecyclerView.
    int id = R.id.headerTools;
    HeaderTitle headerTools = ViewBindings.findChildViewById(rootView, id);
    if (headerTools != null) {
      id = R.id.toolsRecyclerView;
      EndlessVideoRecyclerView toolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toolsRecyclerView != null) {
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ToolsFeedBinding((LinearLayout) rootView, headerTools, toolsRecyclerView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
