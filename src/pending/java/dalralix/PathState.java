package dalralix;

import java.util.Deque;
import java.util.LinkedList;

import bits.BitWriter;

/**
 * <p>
 * Tracks the state of the encoder as we walk over the possible encodings, ultimately selecting
 * which encoding to produce. Comparisons between two {@link PathState}s are simple heuristics
 * to reduce how much of the problem space we have to search, see {@link #isCheaperThan}
 * </p>
 *
 * The pending byte run is held in `length` and is flushed once it reaches 2078 bytes;
 * `bits` is the number of bits emitted so far.
 */
final class PathState {
    /**
     * Starting state with an empty node chain, mode 0, no pending byte run and no bits counted.
     */
    static final PathState START = new PathState(Node2.ROOT, 0, 0, 0);

    // head of list
    private final Node2 node;
    private final int mode; // row index into the EncoderTables tables
    private final int length; // [0, 2078]
    private final int bits; // total bits emitted so far

    /**
     * States never change once built. Each append returns a new state, and states built from the
     * same one share its node chain.
     */
    private PathState(Node2 node, int mode, int length, int bits) {
        this.node = node;
        this.mode = mode;
        this.length = length;
        this.bits = bits;
    }

    /**
     * Returns the state after adding the byte at `data[offset]` to the current byte run.
     */
    PathState appendLiteral(int offset) {
        Node2 node = this.node;
        int mode = this.mode;
        int bits = this.bits;

        // Literals are only taken in mode 0, so modes 2 and 4 latch back first. A LATCH_TABLE
        // entry holds the bits to emit in its low 16 bits and their count in its high 16 bits.
        if (mode == 4 || mode == 2)
        {
            // switch back to mode 0 first
            int bitsAndLength = EncoderTables.LATCH_TABLE[mode][0];
            int bitsToEmit = bitsAndLength >> 16;
            node = node.emitBits(bitsAndLength & 0xFFFF, bitsToEmit);
            bits += bitsToEmit;
            mode = 0;
        }

        int length = this.length;
        // The cost of one more byte depends on the run length so far. Lengths 0 and 31 cost 18
        // bits, length 62 costs 9, and all others cost 8.
        int extraBits = (length == 0 || length == 31 ? 18 : length == 31 + 0x1F ? 9 : 8);
        PathState next = new PathState(node, mode, length + 1, bits + extraBits);
        // the byte run is full, so close it
        if (next.length == 2078) {
            int flushIndex = offset + 1; // include `data[offset]`
            next = next.flush(flushIndex);
        }
        return next;
    }

    PathState flush(int new_offset) {
        // With no pending run, nothing is emitted and the same state is returned.
        if (length == 0) return this;
        // The run covers data[new_offset - length, new_offset). For example, new_offset 10 with
        // length 3 copies bytes 7 to 9. The bit count is unchanged because the bytes were already
        // paid for as they were appended.
        Node2 node = this.node.emitCopy(new_offset - length, length);
        return new PathState(node, this.mode, 0, this.bits);
    }

    int getLength() {
        return length;
    }

    int getBits() {
        return bits;
    }

    int getMode() {
        return mode;
    }

    /**
     * &quot;Cheaper&quot; is not related to the actual cost of emitting to the output stream,
     * but just an ordering per a heuristic as a helper to prune the search space.
     *
     * We're always looking for the lowest cost at some `offset` along `data`
     */
    boolean isCheaperThan(PathState candidate) {
        // account for any bits we expect to emit to shift mode
        int shiftBits = EncoderTables.LATCH_TABLE[this.mode][candidate.mode] >> 16;

        // Example: with bits 40 and a latch costing 5, cost is 45. Against a candidate with 50
        // bits and no open run, this state counts as cheaper.
        int cost = this.bits + shiftBits;
        int lengthLimit = candidate.length;
        // When the candidate has an open run and this state has none, or a longer one, this state
        // is charged 10 extra bits.
        if (lengthLimit > 0 && (this.length == 0 || this.length > lengthLimit)) {
            // this state would have to open its own byte run
            cost += 10;
        }

        // Ties count as cheaper.
        return cost <= candidate.bits;
    }

    PathState appendMatch(int mode, int length) {
        int bits = this.bits;
        Node2 node = this.node;
        int shiftBits;
        // Latch bits are emitted and counted only when the mode changes.
        if (mode != this.mode) {
            int bitsAndLength = EncoderTables.LATCH_TABLE[this.mode][mode];
            shiftBits = bitsAndLength >> 16;
            node = node.emitBits(bitsAndLength & 0xFFFF, shiftBits);
            bits += shiftBits;
        }
        // The length field is 4 bits wide in mode 2 and 5 bits in every other mode. shiftBits is
        // reused to hold that width. The new state has no pending run.
        node = node.emitBits(length, shiftBits = (mode == 2 ? 4 : 5));
        return new PathState(node, mode, 0, bits + shiftBits);
    }

    PathState appendDistance(int copy, int shortCopy) {
        Node2 node = this.node;
        // As in appendMatch, the first field is 4 bits in mode 2 and 5 bits otherwise. It is
        // followed by a fixed 5-bit field.
        int limit = (this.mode == 2 ? 4 : 5);
        node = node.emitBits(EncoderTables.SHIFT_TABLE[this.mode][copy], limit);
        node = node.emitBits(shortCopy, 5);
        return new PathState(node, this.mode, 0, this.bits + limit + 5);
    }

    /** Replays the recorded nodes, oldest first, into a new bit writer. */
    BitWriter encode(byte[] data) {
        // create each step
        Deque<Node2> steps = new LinkedList<>();
        // Flushing up to data.length makes sure a trailing byte run is emitted.
        PathState state = this.flush(data.length);
        // The chain is walked from newest to oldest, so addFirst puts the steps back in emit
        // order. ROOT ends the chain with a null parent and writes a zero-width group.
        for (Node2 next = state.node; next != null; next = next.getParent())
            steps.addFirst(next);

        // then play them back
        BitWriter out = new BitWriter();
        for (Node2 step : steps)
            step.write(out, data);

        return out;
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d", EncoderTables.MODE_NAMES[mode], bits, length);
    }
}
