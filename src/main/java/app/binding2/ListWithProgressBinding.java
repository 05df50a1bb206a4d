/*
 * Binds the layout that holds a header, a RecyclerView, a primary button and a ProgressBar. parent
 * is nullable, and a one-argument overload inflates with no parent at all. Both paths end in bind,
 * which looks up the four views in order and throws a NullPointerException naming the first
 * missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.ButtonPrimary;
import fr.quanevia.design.molecules.HeaderPrimary;

public final class ListWithProgressBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ButtonPrimary button;

  @NonNull
  public final ProgressBar progress;

  private ListWithProgressBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderPrimary header,
      @NonNull RecyclerView list, @NonNull ButtonPrimary button, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
    this.button = button;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root's layout_ attributes then have no parent to build
   * layout params from, and the caller must attach the view itself.
   */
  @NonNull
  public static ListWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.listWithProgress, parent, false);
    // Calling with attachToParent true needs a non-null parent, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithProgressBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = ViewIds.listHeader;
      HeaderPrimary header = (HeaderPrimary) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.listRecycler;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.listButton;
      // Custom button type. The cast throws ClassCastException if the view under this id is
      // another class.
      ButtonPrimary button = (ButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.listProgress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reaching this point means all four lookups returned non-null. rootView is cast here, so a
      // root that is not a ConstraintLayout fails now rather than later.
      return new ListWithProgressBinding((ConstraintLayout) rootView, header, list, button,
          progress);
    }
    // Only a break reaches this point. The message carries the resource name of the first id whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
