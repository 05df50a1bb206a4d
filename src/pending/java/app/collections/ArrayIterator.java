/*
 * Walks an array using the index and bounds kept by IndexedIterator.
 */
package app.collections;

import java.util.NoSuchElementException;

/**
 * List iterator over a plain array.
 */
public final class ArrayIterator extends IndexedIterator {
   private final Object[] array;

   public ArrayIterator(Object[] array, int index, int size) {
      super(index, size);
      this.array = array;
   }

   @Override
   public Object next() {
      if (!hasNext()) {
         throw new NoSuchElementException();
      }
      Object item = array[index()];
      setIndex(index() + 1);
      return item;
   }

   @Override
   public Object previous() {
      if (!hasPrevious()) {
         throw new NoSuchElementException();
      }
      // previous steps back before reading, so from index 2 next returns array[2] and a following
      // previous returns array[2] again.
      setIndex(index() - 1);
      return array[index()];
   }
}
