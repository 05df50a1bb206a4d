/*
 * Implements g_2's a method for the PDF_417 format only. a gathers settings from hints into a new
 * d_2, using margin 30 and error correction level 2 as defaults, and passes them to encodeMatrix.
 * encodeMatrix takes a byte grid from the d_2 and rotates it when its shape disagrees with the
 * requested width and height. It then rescales by the smaller integer quotient, and buildMatrix
 * copies the grid's 1 cells into a b_2 with the margin around them.
 */
package barcode.pdf417;

import L9.a_2;
import L9.c_2;
import L9.g_2;

import O9.b_2;

import U9.d_2;

import com.google.zxing.pdf417.encoder.Dimensions;

import java.nio.charset.Charset;
import java.util.Map;

public final class PDF417Writer implements g_2 {

    /**
     * Size is the grid's columns and rows each plus twice the margin; a 10 by 4 grid with margin
     * 30 gives 70 by 64, and only cells equal to 1 are passed to j, shifted by the margin.
     */
    private static b_2 buildMatrix(byte[][] bytes, int margin) {

        int marginDoubled = margin * 2;
        b_2 bitMatrix = new b_2(bytes[0].length + marginDoubled, bytes.length + marginDoubled);
        bitMatrix.b();
        // y starts at h() minus margin minus 1 and falls by one per row, so the first input row
        // gets the largest y and the rows are laid out in reverse order.
        int y = bitMatrix.h() - margin - 1;
        for (byte[] row : bytes) {
            for (int column = 0; column < bytes[0].length; column++) {
                if (row[column] == 1) {
                    bitMatrix.j(column + margin, y);
                }
            }
            y--;
        }
        return bitMatrix;
    }

    private static b_2 encodeMatrix(d_2 pdf417, String text, int errorCorrectionLevel, int width, int height, int margin) {

        pdf417.e(text, errorCorrectionLevel);
        byte[][] originalScale = pdf417.f().b(1, 4);
        boolean rotated = false;
        // Rotates when the requested shape (taller than wide or not) differs from the grid's shape
        // (more rows than columns or not), so the grid's long side follows the requested long
        // side.
        if ((height > width) != (originalScale[0].length < originalScale.length)) {
            originalScale = rotate(originalScale);
            rotated = true;
        }
        // Example: width 400, height 100 and a grid of 100 columns by 20 rows need no rotation,
        // and scaleX 4 and scaleY 5 give scale 4, so the grid is requested again with 4 and 16.
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        int scale = scaleX < scaleY ? scaleX : scaleY;
        if (scale > 1) {
            byte[][] scaledMatrix = pdf417.f().b(scale, scale << 2);
            if (rotated) {
                scaledMatrix = rotate(scaledMatrix);
            }
            return buildMatrix(scaledMatrix, margin);
        }
        // With scale 0 or 1 the unscaled grid is used, so a requested size smaller than the grid
        // still returns the full grid.
        return buildMatrix(originalScale, margin);
    }

    /**
     * Quarter turn clockwise: cell [i][j] goes to [j][rows-1-i], so a grid of 2 rows by 3 columns
     * becomes 3 by 2 and [0][0] moves to [0][1].
     */
    private static byte[][] rotate(byte[][] bytes) {
        int width = bytes[0].length;
        int height = bytes.length;
        byte[][] rotated = new byte[width][height];
        for (int i = 0; i < bytes.length; i++) {
            int rotatedX = bytes.length - i - 1;
            for (int j = 0; j < bytes[0].length; j++) {
                rotated[j][rotatedX] = bytes[i][j];
            }
        }
        return rotated;
    }


    @Override
    public b_2 a(String contents, a_2 format, int width, int height, Map hints) {
        if (format != a_2.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }
        d_2 pdf417 = new d_2();
        int margin = 30;
        int errorCorrectionLevel = 2;
        if (hints != null){ //if not null
            //compact
            if (hints.containsKey(c_2.PDF417_COMPACT)) {
                pdf417.h(Boolean.valueOf(hints.get(c_2.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(c_2.PDF417_COMPACTION)) {
                pdf417.i(U9.c_2.valueOf(hints.get(c_2.PDF417_COMPACTION).toString()));
            }
            //dimension
            if (hints.containsKey(c_2.PDF417_DIMENSIONS)) {
                Dimensions dimensions = (Dimensions) hints.get(c_2.PDF417_DIMENSIONS);
                pdf417.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
            }
            if (hints.containsKey(c_2.MARGIN)) {
                // Parsed from the value's text, so a non-numeric value throws
                // NumberFormatException.
                margin = Integer.parseInt(hints.get(c_2.MARGIN).toString());
            }
            if (hints.containsKey(c_2.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(c_2.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(c_2.CHARACTER_SET)) {
                Charset encoding = Charset.forName(hints.get(c_2.CHARACTER_SET).toString());
                pdf417.j(encoding);
            }
        }
        return encodeMatrix(pdf417, contents, errorCorrectionLevel, width, height, margin);
    }
}
