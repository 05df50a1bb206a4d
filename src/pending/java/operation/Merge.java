package operation;

import com.google.firebase.database.core.CompoundWrite;
import com.google.firebase.database.core.Path;

import com.google.firebase.database.snapshot.ChildKey;

/**
 * Represents a write operation where the data has been partially merged.
 *
 */
public class Merge extends Operation {

  private final CompoundWrite children;

  /***
   * @param source   The source for this operation (e.g. user, server)
   * @param path     The path to perform the update at
   * @param children The children to update (relative path to child -> child data)
   */
  public Merge(OperationSource source, Path path, CompoundWrite children) {
    super(OperationType.Merge, source, path);
    this.children = children;
  }

  /**
   * Returns null when the merge touches nothing under childKey.
   */
  @Override
  public Operation operationForChild(ChildKey childKey) {
    if (path.isEmpty()) {
      CompoundWrite childTree = children.f(new Path(childKey));
      if (childTree.isEmpty()) {
        return null;
      } else if (childTree.t() != null) {
        return new Overwrite(source, Path.n(), childTree.t());
      } else {
        return new Merge(source, Path.n(), childTree);
      }
    } else {
      // With a non-empty path the full children set is kept and only the path shortens; a child
      // off the path gets null.
      if (path.q().equals(childKey)) {
        return new Merge(source, path.t(), children);
      }
      else {
        return null;
      }
    }
  }

  public CompoundWrite getChildren() {
    return children;
  }

  @Override
  public String toString() {
    return String.format("Merge { path=%s, source=%s, children=%s }", getPath(), getSource(),
        children);
  }

}
