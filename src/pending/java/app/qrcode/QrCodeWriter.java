package app.qrcode;

import barcode.encoding.BarcodeEncoder;
import barcode.BarcodeFormat;
import barcode.encoding.EncodeHintType;
import barcode.encoding.WriterException;

import matrix.BitMatrix;

import correction.ErrorCorrectionLevel;

import encoder.ByteMatrix;
import encoder.Encoder;
import encoder.QrCode;

import java.util.Map;

/**
 * Renders a QR Code as a BitMatrix.
 */
public final class QrCodeWriter implements BarcodeEncoder {

  /**
   * Scales every module by one whole-number factor and centres the symbol. The output is never
   * smaller than the symbol plus its quiet zone, even when smaller dimensions are requested.
   */
  private static BitMatrix renderMatrix(QrCode qrCode, int newContentWidth, int newContentHeight, int margin) {
    ByteMatrix matrix = qrCode.getMatrix();
    if (matrix == null) {
      throw new IllegalStateException();
    }
    int inputWidth = matrix.getWidth();
    int inputHeight = matrix.getHeight();
    // The margin is applied on both sides, so a 25-module symbol with margin 4 is 33 wide.
    int qrWidth = inputWidth + (margin << 1);
    int qrHeight = inputHeight + (margin << 1);
    int outputWidth = Math.max(newContentWidth, qrWidth);
    int outputHeight = Math.max(newContentHeight, qrHeight);

    // Integer division gives the largest scale that fits both axes. Any remainder goes into
    // padding, and the factor is at least 1.
    int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
    // Padding includes both the quiet zone and the extra white pixels to accommodate the requested
    // dimensions. For example, if input is 25x25 the QR will be 33x33 including the quiet zone.
    // If the requested size is 200x160, the multiple will be 4, for a QR of 132x132. These will
    // handle all the padding from 100x100 (the actual QR) up to 200x160.
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);
    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (matrix.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }

    return output;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {

    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.QR_CODE) {
      throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
    }

    // Zero is accepted. The output then falls back to the symbol-plus-margin size at scale 1.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' +
          height);
    }

    ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
    int quietZone = 4;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // The hint may be the enum constant or its name. An unknown name makes valueOf throw
        // IllegalArgumentException.
        errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        // A non-numeric value makes parseInt throw NumberFormatException.
        quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
    }

    QrCode code = Encoder.encode(contents, errorCorrectionLevel, hints);
    return renderMatrix(code, width, height, quietZone);
  }
}
