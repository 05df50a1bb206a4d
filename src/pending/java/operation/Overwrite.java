package operation;

import com.google.firebase.database.core.Path;

import com.google.firebase.database.snapshot.ChildKey;
import com.google.firebase.database.snapshot.Node;

/**
 * Represents a write operation that is an overwrite at the specified path (not a merge).
 *
 */
public class Overwrite extends Operation {

  /**
   * Set once; operationForChild passes it on or narrows it and never modifies it.
   */
  private final Node snapshot;

  /**
   * @param source   The source for this operation (e.g. user, server)
   * @param path     The path to overwrite with the specified new snapshot
   * @param snapshot The new snapshot that will be written at the given path
   */
  public Overwrite(OperationSource source, Path path, Node snapshot) {
    super(OperationType.Overwrite, source, path);
    this.snapshot = snapshot;
  }

  @Override
  public Operation operationForChild(ChildKey child) {
    // At the target the snapshot narrows to the child's immediate node; above the target the full
    // snapshot is kept and only the path shortens.
    if (path.isEmpty()) {
      return new Overwrite(source, Path.n(), snapshot.getImmediateChild(child));
    } else {
      return new Overwrite(source, path.t(), snapshot);
    }
  }

  public Node getSnapshot() {
    return snapshot;
  }

  @Override
  public String toString() {
    return String.format("Overwrite { path=%s, source=%s, snapshot=%s }", getPath(), getSource(),
        snapshot);
  }
}
