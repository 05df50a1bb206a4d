/*
 * Operation recording that a listen completed at a path, carrying only the source and path it
 * inherits.
 */
package operation;

import com.google.firebase.database.core.Path;

import com.google.firebase.database.core.utilities.Utilities;

import com.google.firebase.database.snapshot.ChildKey;

/**
 * An operation that indicates a listen has completed.
 */
public class ListenComplete extends Operation {

  public ListenComplete(OperationSource source, Path path) {
    super(OperationType.ListenComplete, source, path);
    // Runs after super has stored the fields; a user source fails the assertion.
    Utilities.hardAssert(!source.isUser(), "Can't have a listen complete from a user source");
  }

  @Override
  public Operation operationForChild(ChildKey childKey) {
    // childKey is never consulted; the result depends only on whether path is empty.
    if (path.isEmpty()) {
      return new ListenComplete(source, Path.n());
    } else {
      return new ListenComplete(source, path.t());
    }
  }

  @Override
  public String toString() {
    return String.format("ListenComplete { path=%s, source=%s }", getPath(), getSource());
  }
}
