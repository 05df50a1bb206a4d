package barcode.encoding;

/**
 * Thrown when encoding a barcode fails.
 */

public final class WriterException extends Exception {

  /**
   * Carries a message, a cause, or neither, depending on the constructor.
   */
  public WriterException() {
  }

  public WriterException(String message) {
    super(message);
  }

  public WriterException(Throwable cause) {
    super(cause);
  }
}
