/*
 * A binary min-heap of nodes ordered by their Comparable implementation, stored in a growable
 * array where the children of slot i sit at 2i+1 and 2i+2. Each node records its owning heap and
 * its current index, so it can be removed in place. Changes happen under the object's monitor,
 * while the size lives in a volatile field read through an atomic updater, so getSize and isEmpty
 * can be called without locking.
 */
package app.coroutines

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

@Suppress("UNCHECKED_CAST")
open class ThreadSafeHeap {
    companion object {
        /**
         * The updater finds the field by this literal name, and that field must stay a volatile
         * Int for the updater to be created.
         */
        private val sizeUpdater: AtomicIntegerFieldUpdater<ThreadSafeHeap> = AtomicIntegerFieldUpdater.newUpdater(
            ThreadSafeHeap::class.java,
            "_size\$volatile"
        )
    }
    @Volatile
    private var `_size$volatile` = 0
    private var heap: Array<ThreadSafeHeapNode?>? = null

    /**
     * peek at first element in the heap (without removing it)
     */
    fun peek(): ThreadSafeHeapNode? = heap?.get(0)

    fun getSize(): Int = sizeUpdater.get(this)

    fun isEmpty(): Boolean = getSize() == 0

    /**
     * Removes the first element of the heap, or returns null if it is empty (thread-safe)
     */
    fun removeFirstOrNull(): ThreadSafeHeapNode? = synchronized(this) { if (getSize() > 0) removeAtImpl(0) else null }

    /**
     * thread-safe version of peek
     */
    fun peekOrNull(): ThreadSafeHeapNode? = synchronized(this) {
        peek()
    }

    /**
     * Removes specified node if it is present in the heap (thread-safe)
     */
    fun remove(node: ThreadSafeHeapNode): Boolean = synchronized(this) {
        // A null heap means the node is not held by any heap, so nothing is removed.
        if (node.heap == null) {
            false
        } else {
            removeAtImpl(node.index)
            true
        }
    }

    fun removeAtImpl(index: Int): ThreadSafeHeapNode {
        val heap = heap!!
        // The size shrinks first, so getSize() is now the last slot. The target swaps with the
        // last node, which is then sifted up or down. Example: removing slot 1 from [1,5,3,7]
        // gives [1,7,3]; 7 is not below its parent 1 and has no children, so it stays.
        setSize(getSize() - 1)
        if (index < getSize()) {
            swap(index, getSize())
            // Elevate element upwards if it is smaller than its parent or
            // push it downwards if it is larger than the parent
            val parentIndex = (index - 1) / 2
            if (index > 0 && (heap[index]!! as Comparable<ThreadSafeHeapNode>) < heap[parentIndex]!!) {
                swap(index, parentIndex)
                siftUpFrom(parentIndex)
            } else {
                siftDownFrom(index)
            }
        }
        // The removed node now sits in the old last slot; clearing its heap and index marks it as
        // detached.
        return heap[getSize()]!!.also { removed ->
            removed.heap = null
            removed.index = -1
            heap[getSize()] = null // to aid GC
        }
    }

    @Synchronized
    fun addLast(node: ThreadSafeHeapNode) {
        node.heap = this
        // Capacity starts at 4 slots and doubles when the array is full, for example from 4 to 8
        // when adding a fifth node.
        val heap = ensureCapacity()
        val i = getSize()
        setSize(i + 1)
        heap[i] = node
        node.index = i
        siftUpFrom(i)
    }

    private fun ensureCapacity(): Array<ThreadSafeHeapNode?> {
        val heap = heap
        return when {
            heap == null -> arrayOfNulls<ThreadSafeHeapNode>(4).also { this.heap = it }
            getSize() >= heap.size -> heap.copyOf(getSize() * 2).also { this.heap = it }
            else -> heap
        }
    }
    
    private fun setSize(size: Int) {
        sizeUpdater.set(this, size)
    }

    private fun siftUpFrom(index: Int) {
        var i = index
        while (i > 0) {
            val heap = this.heap!!
            val other = (i - 1) / 2
            // Stops once the parent is no greater than the child, so equal keys are never swapped.
            if ((heap[other]!! as Comparable<ThreadSafeHeapNode>) <= heap[i]!!) return
            swap(i, other)
            i = other
        }
    }

    private fun siftDownFrom(index: Int) {
        var i = index
        while (true) {
            val heap = this.heap!!
            var left = 2 * i + 1
            if (left >= getSize()) return
            // Picks the smaller child, taking the left one on ties or when there is no right
            // child.
            var other = if (left + 1 >= getSize() || (heap[left + 1]!! as Comparable<ThreadSafeHeapNode>) >= heap[left]!!) left else left + 1
            if ((heap[i]!! as Comparable<ThreadSafeHeapNode>) <= heap[other]!!) return
            swap(i, other)
            i = other
        }
    }

    private fun swap(i: Int, j: Int) {
        val heap = this.heap!!
        val iNode = heap[j]!!
        val jNode = heap[i]!!
        heap[i] = iNode
        heap[j] = jNode
        // Each node's index is rewritten so it always matches its array slot, which remove()
        // relies on.
        iNode.index = i
        jNode.index = j
    }
}
