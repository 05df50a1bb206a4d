package dalralix;

import bits.BitWriter;

/**
 * <p>
 * State tracking the encoded bits as a linked list.
 * </p>
 *
 * @see PathState
 */
abstract class Node2 {
    /**
     * ROOT is the shared zero-width bits node that ends every chain. It has no parent.
     */
    static final Node2 ROOT = new BitsNode(null, 0, 0);
    private final Node2 parent;

    Node2(Node2 parent) {
        this.parent = parent;
    }

    /**
     * Every call makes a new child and leaves this node unchanged, so many states can share one
     * prefix.
     */
    final Node2 emitBits(int value, int width) {
        return new BitsNode(this, value, width);
    }

    final Node2 emitCopy(int offset, int length) {
        return new CopyNode(this, offset, length);
    }

    /** write this node's own output */
    abstract void write(BitWriter out, byte[] data);

    final Node2 getParent() {
        return parent;
    }
}
