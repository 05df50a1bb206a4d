/*
 * Keeps a list of items for a RecyclerView and sends a matching notify call after each change to
 * it. Lookups go through equals(), so update, delete and insertOneOrUpdate find items by equality,
 * not by identity. Subclasses can shift adapter positions through applyOffset, add a footer row
 * counted by getItemCount, and supply a change payload through whatHasChanged. By default there is
 * no offset, no footer and no payload.
 */
package fr.quanevia.views;

import androidx.recyclerview.widget.RecyclerView;

import fr.quanevia.models.items.Item;

import java.util.ArrayList;
import java.util.List;

public abstract class DefaultAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public List<T> data = new ArrayList<>();


  public void set(List<T> data) {
    // While the list is empty, the new items go in as one inserted range and are not announced as
    // a full data reset.
    if (this.data.isEmpty()) {
      insert(data);
    } else {
      this.data.clear();
      if (data != null) this.data.addAll(data);
      notifyDataSetChanged();
    }
  }

  public void insertOne(T data) {
    int oldSize = this.data.size();
    this.data.add(data);
    notifyItemRangeInserted(applyOffset(oldSize), 1);
  }

  public boolean insertOneOrUpdate(T data) {
    // An item that equals one already held replaces it, so the list never gets an equal item twice
    // through this path.
    int index = this.data.indexOf(data);
    if (index != -1) {
      update(data);
      return false;
    } else {
      insertOne(data);
      return true;
    }
  }

  public void insert(List<T> data) {
    int oldSize = this.data.size();
    this.data.addAll(data);
    // Adapter positions may sit after a header, so the list index goes through applyOffset().
    // insertTop skips this and assumes no offset.
    notifyItemRangeInserted(applyOffset(oldSize), data.size());
  }

  public void insertTop(List<T> data) {
    this.data.addAll(0, data);
    notifyItemRangeInserted(0, data.size());
  }

  /**
   * Returns the item now at the removed index, or the new last item when the last was removed:
   * deleting b from [a,b,c] returns c, and deleting c returns b. Returns null when the object is
   * absent or the list is now empty.
   */
  public T delete(T object) {
    int index = data.indexOf(object);
    if (index >= 0) {
      data.remove(object);
      notifyItemRemoved(applyOffset(index));
      if (data.size() == 0) {
        return null;
      } else {
        if (index == data.size()) {
          return data.get(data.size() - 1);
        } else {
          return data.get(index);
        }
      }
    }
    return null;
  }

  public void update(T object) {
    int index = data.indexOf(object);
    if (index >= 0) {
      T from = data.get(index);
      data.set(index, object);
      // With the default null payload, the item is rebound without a partial-change hint.
      notifyItemChanged(applyOffset(index), whatHasChanged(from, object));
    }
  }

  @Override public int getItemCount() {
    int count = data.size();
    // A footer adds one position after the last data item.
    if (hasFooter()) count++;
    return count;
  }

  public int getIndexOf(T object) {
    return data.indexOf(object);
  }

  public T getItemAtPosition(int position) {
    return data.get(position);
  }

  public int applyOffset(int index) {
    return index;
  }

  public Item getFooter() {
    return null;
  }

  public boolean hasFooter() {
    return false;
  }

  /**
   * Payload passed along with an item change notification, describing what changed between
   * the old and the new version of the item. Returns null by default.
   *
   * @return payload
   */
  public String whatHasChanged(T from, T to) {
    return null;
  }
}
