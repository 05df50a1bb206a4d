package barcode.encoding;

import matrix.BitMatrix;

import java.util.Map;

/**
 * Encodes contents as a barcode of a given format.
 */

public interface BarcodeEncoder {

  /**
   * @param contents The contents to encode in the barcode
   * @param format   The barcode format to generate
   * @param width    The preferred width
   * @param height   The preferred height
   * @param hints    Additional parameters to supply to the encoder
   * @return {@link BitMatrix} representing encoded barcode image
   * @throws WriterException if contents cannot be encoded
   */
  BitMatrix encode(String contents,
                   BarcodeFormat format,
                   int width,
                   int height,
                   Map hints)
      throws WriterException;

}
