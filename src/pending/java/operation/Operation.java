package operation;

import com.google.firebase.database.core.Path;

import com.google.firebase.database.snapshot.ChildKey;

/**
 * Abstraction for all the types of probable operations on a Firebase Database.
 *
 */
public abstract class Operation {

  public enum OperationType {
    Overwrite,
    Merge,
    AckUserWrite,
    ListenComplete
  }

  protected final OperationType type;
  protected final Path path;
  protected final OperationSource source;

  /**
   * Fields are final and set once here; operationForChild yields a new operation or this one and
   * never alters these fields.
   */
  protected Operation(OperationType type, OperationSource source, Path path) {
    this.type = type;
    this.source = source;
    this.path = path;
  }

  /**
   * Returns the path which has changed as a result of an operation.
   */
  public Path getPath() {
    return path;
  }

  public OperationSource getSource() {
    return source;
  }

  public OperationType getType() {
    return type;
  }

  /**
   * Gives this operation as seen from the given child, or null where a subclass finds it does not
   * reach that child.
   */
  public abstract Operation operationForChild(ChildKey childKey);
}
