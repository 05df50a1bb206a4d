/*
 * Node that, when written, passes its value and width, both narrowed to short, to
 * BitWriter.appendBits.
 */
package dalralix;

import bits.BitWriter;

/** A node holding a fixed-width group of bits. */
final class BitsNode extends Node2 {
    private final short value;
    private final short width;

    BitsNode(Node2 parent, int value, int width) {
        super(parent);
        this.value = (short) value;
        this.width = (short) width;
    }

    @Override
    void write(BitWriter bitWriter, byte[] data) {
        bitWriter.appendBits(value, width);
    }

    @Override
    public String toString() {
        // Setting the bit at position width forces a leading 1, which substring(1) drops to keep
        // zero padding: value 5 and width 4 give 10101, then <0101>.
        String sValue = Integer.toBinaryString((value & ((1 << width) - 1)) | (1 << width) | (1 << width));
        sValue = sValue.substring(1);
        return "<" + sValue + ">";
    }
}
