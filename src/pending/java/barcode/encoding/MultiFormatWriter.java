/*
 * Dispatches encode calls for thirteen BarcodeFormat values, each to a newly built format-specific
 * writer, and rejects any other format.
 */
package barcode.encoding;

import matrix.BitMatrix;
import datamatrix.DataMatrixWriter;
import aztec.AztecWriter;
import linear.Code128Writer;
import linear.Code39Writer;
import linear.Code93Writer;
import linear.CodabarWriter;
import linear.EAN13Writer;
import linear.EAN8Writer;
import linear.ITFWriter;
import linear.UPCAWriter;
import linear.UPCEWriter;
import app.qrcode.QrCodeWriter;
import barcode.pdf417.PDF417Writer;

import java.util.Map;

/**
 * Picks the encoder for the requested BarcodeFormat and encodes the barcode with the
 * supplied contents.
 */

public final class MultiFormatWriter implements BarcodeEncoder {

  /**
   * No writer is cached: every call builds a fresh one, so this class holds no state between
   * calls.
   */
  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map hints)
      throws WriterException {

    BarcodeEncoder writer;
    // Switching on a null format throws NullPointerException before any writer is chosen.
    switch (format) {
      case EAN_8:
        writer = new EAN8Writer();
        break;
      case UPC_E:
        writer = new UPCEWriter();
        break;
      case EAN_13:
        writer = new EAN13Writer();
        break;
      case UPC_A:
        writer = new UPCAWriter();
        break;
      case QR_CODE:
        writer = new QrCodeWriter();
        break;
      case CODE_39:
        writer = new Code39Writer();
        break;
      case CODE_93:
        writer = new Code93Writer();
        break;
      case CODE_128:
        writer = new Code128Writer();
        break;
      case ITF:
        writer = new ITFWriter();
        break;
      case PDF_417:
        writer = new PDF417Writer();
        break;
      case CODABAR:
        writer = new CodabarWriter();
        break;
      case DATA_MATRIX:
        writer = new DataMatrixWriter();
        break;
      case AZTEC:
        writer = new AztecWriter();
        break;
      // Any BarcodeFormat constant without a case lands here and fails with
      // IllegalArgumentException, not WriterException.
      default:
        throw new IllegalArgumentException("No encoder available for format " + format);
    }

    // All arguments, format included, are passed on unchanged, and any WriterException from the
    // chosen writer propagates to the caller.
    return writer.encode(contents, format, width, height, hints);
  }
}
