package operation;

import com.google.firebase.database.core.Path;

import com.google.firebase.database.core.utilities.ImmutableTree;
import com.google.firebase.database.core.utilities.Utilities;

import com.google.firebase.database.snapshot.ChildKey;

/**
 * Represents an Operation that is an acknowledgement of a user-write. Revert indicates whether this
 * is a revert operation (that is, accepted vs rejected write).
 *
 */
public class AckUserWrite extends Operation {

  private final ImmutableTree affectedTree;
  private final boolean revert;


  /**
   * @param path       The affected path
   * @param affectedTree A tree describing all paths affected by the acknowledgement
   * @param revert       Whether the acknowledgement indicates a rejection of the write
   */
  public AckUserWrite(Path path, ImmutableTree affectedTree, boolean revert) {
    super(OperationType.AckUserWrite, OperationSource.USER_SOURCE, path);
    this.affectedTree = affectedTree;
    this.revert = revert;
  }

  /**
   * Three cases: a non-empty path must pass through childKey; an empty path with a root value
   * applies unchanged to every child; otherwise only that child's subtree is kept, at the empty
   * path.
   */
  @Override
  public Operation operationForChild(ChildKey childKey) {
    // Drill down along the remaining path.
    if (!path.isEmpty()) {
      // Fails hard, instead of returning null, when childKey does not lie on this path.
      Utilities.hardAssert(path.q().equals(childKey),
          "operationForChild called for unrelated child.");
      return new AckUserWrite(path.t(), affectedTree, revert);
    } else if (affectedTree.getValue() != null) {
      // A root value plus entries below it would overlap, so that shape fails the assertion.
      Utilities.hardAssert(affectedTree.q().isEmpty(),
          "affectedTree should not have overlapping affected paths.");
      // All child locations are affected as well; just return same operation.
      return this;
    } else {
      ImmutableTree childTree = affectedTree.x(new Path(childKey));
      // The revert flag carries through to every derived operation.
      return new AckUserWrite(Path.n(), childTree, revert);
    }
  }

  public ImmutableTree getAffectedTree() {
    return affectedTree;
  }

  public boolean isRevert() {
    return revert;
  }

  @Override
  public String toString() {
    return String.format("AckUserWrite { path=%s, revert=%s, affectedTree=%s }", getPath(), revert,
        affectedTree);
  }
}
