package operation;

import com.google.firebase.database.core.utilities.Utilities;

import com.google.firebase.database.core.view.QueryParams;

/**
 * Operations are sent from user on Firebase Database, or from server side. This class tells
 * from where the operation originated.
 *
 */
public class OperationSource {

  private enum SourceType {
    User,
    Server
  }

  /**
   * Shared instances, both untagged with null query params; equals is not overridden, so compare
   * with isUser or isServer.
   */
  public static final OperationSource USER_SOURCE = new OperationSource(SourceType.User, null, false);
  public static final OperationSource SERVER_SOURCE = new OperationSource(SourceType.Server, null,
      false);

  private final SourceType type;
  private final QueryParams queryParams;
  private final boolean tagged;

  /**
   * @param source     The source of the Operation (user or server)
   * @param queryParams The query params, or null
   * @param tagged     Whether this is a tagged event from the server
   */
  public OperationSource(SourceType source, QueryParams queryParams, boolean tagged) {
    this.type = source;
    this.queryParams = queryParams;
    this.tagged = tagged;

    // Only server sources may be tagged; a tagged user source fails this assertion.
    Utilities.hardAssert(!tagged || isServer());
  }

  /**
   * Sources built here are always server and always tagged, with the given query params, which may
   * be null.
   */
  public static OperationSource forServer(QueryParams queryParams) {
    return new OperationSource(SourceType.Server, queryParams, true);
  }

  public QueryParams getQueryParams() {
    return queryParams;
  }

  public boolean isServer() {
    return this.type == SourceType.Server;
  }

  public boolean isUser() {
    return this.type == SourceType.User;
  }

  public boolean isTagged() {
    return tagged;
  }

  @Override
  public String toString() {
    return "OperationSource{" +
        "source=" + type +
        ", queryParams=" + queryParams +
        ", tagged=" + tagged +
        '}';
  }
}
