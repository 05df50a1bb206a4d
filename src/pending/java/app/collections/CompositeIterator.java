/*
 * Splits one index range between a TrieIterator and a tail array, keeping its own index in step
 * with whichever side it reads.
 */
package app.collections;

import math.MathKt2;

/**
 * List iterator that walks the elements held by a [TrieIterator] first
 * and then continues into a separate tail array.
 */
public final class CompositeIterator extends IndexedIterator {
   private final Object[] array;
   private final TrieIterator arrayIterator;

   public CompositeIterator(Object[] root, Object[] array, int index, int size, int offset) {
      super(index, size);
      this.array = array;
      int head = TrieUtils.computeHeight(size);
      this.arrayIterator = new TrieIterator(root, MathKt2.indexOffset(index, head), head, offset);
   }

   @Override
   public Object next() {
      prepareNext();
      if (arrayIterator.hasNext()) {
         setIndex(index() + 1);
         return arrayIterator.next();
      }
      // Tail positions are shifted by arrayIterator.offset(): if that is 32, index 33 reads
      // array[1].
      Object item = array[index() - arrayIterator.offset()];
      setIndex(index() + 1);
      return item;
   }

   @Override
   public Object previous() {
      preparePrevious();
      // At index 33 with offset 32 this steps into the tail and reads array[0]; at index 32 it
      // hands over to the trie.
      if (index() > arrayIterator.offset()) {
         setIndex(index() - 1);
         return array[index() - arrayIterator.offset()];
      }
      setIndex(index() - 1);
      return arrayIterator.previous();
   }
}
