/*
 * Presents one value as a one-element list by passing size 1 to IndexedIterator.
 */
package app.collections;

/**
 * List iterator over a single fixed value.
 */
public final class SingleElementIterator extends IndexedIterator {
   private final Object value;

   public SingleElementIterator(Object value, int index) {
      super(index, 1);
      this.value = value;
   }

   @Override
   public Object next() {
      prepareNext();
      // Both directions return the same value; only the index moves.
      setIndex(index() + 1);
      return value;
   }

   @Override
   public Object previous() {
      preparePrevious();
      setIndex(index() - 1);
      return value;
   }
}
