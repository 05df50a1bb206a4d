package barcode.encoding;

/**
 * Preallocated exception; a fresh instance is created only while running under tests.
 */
 
public final class SharedException extends LightweightException {

  /**
   * One shared instance, given an empty stack once in the static block.
   */
  private static final SharedException PREALLOCATED = new SharedException();

  static {
    PREALLOCATED.setStackTrace(LightweightException.EMPTY_STACK);
  }

  private SharedException() {
  }

  /**
   * @return thrown exception instance
   */
  public static SharedException getInstance() {
    // Outside tests every call returns the same object, so callers must not mutate it, for example
    // with initCause or addSuppressed.
    return LightweightException.IS_TESTING ? new SharedException() : PREALLOCATED;
  }

}
