/*
 * Wraps a layout whose root is itself a RecyclerView and has no child views to bind, so the
 * binding exposes only that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/tool_list`: the root alone. */
public final class ToolListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private ToolListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root gets parent's layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tool_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ToolListBinding bind(@NonNull View rootView) {
    // No id lookups happen here; the only check is the cast, which throws ClassCastException if
    // the root is not a RecyclerView.
    return new ToolListBinding((RecyclerView) rootView);
  }
}
