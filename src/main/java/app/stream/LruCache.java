package app.stream;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache that holds items up to a maximum total size and evicts the least recently accessed
 * items first.
 */
public class LruCache <T,Y> {
  /**
   * Access order (third argument true) moves an entry to the end on get(), so iteration starts at
   * the least recently used entry.
   */
  private final LinkedHashMap<T,Y> cache = new LinkedHashMap<T,Y>(100, 0.75f, true);
  private int currentSize = 0;
  private int maxSize;
  public LruCache(int size){
    maxSize=size;
  }

  /**
   * Returns the size of the given item. Each item counts as one unless a subclass overrides this.
   */
  protected int sizeOf(Y item) {
    return 1;
  }

  /**
   * A callback called whenever an item is evicted from the cache. Subclasses can override.
   *
   * @param key The key of the evicted item.
   * @param item The evicted item.
   */
  protected void onItemEvicted(T key, Y item) {
    // optional override
  }

  /**
   * Returns the current size of the cache.
   */
  public int getSize() {
    return currentSize;
  }


  /**
   * Returns the item corresponding to the given key.
   *
   * @param key The key used to put the corresponding item.
   */
  public Y get(T key) {
    return cache.get(key);
  }

  /**
   * Adds the given item to the cache with the given key.
   *
   * @param key A key to retrieve the item.
   */
  public Y put(T key, Y item) {
    final int itemSize = sizeOf(item);
    // An item at least as large as the whole cache is never stored; it is reported as evicted at
    // once and null is returned.
    if (itemSize >= maxSize) {
      onItemEvicted(key, item);
      return null;
    }

    // Replacing a key adds the new size and subtracts the old, e.g. size 2 replaced by size 3
    // raises currentSize by 1.
    final Y result = cache.put(key, item);
    if (item != null) {
      currentSize += sizeOf(item);
    }
    if (result != null) {
      currentSize -= sizeOf(result);
    }

    trimToMaxSize();

    return result;
  }

  /**
   * Removes the item at the given key.
   *
   * @param key The key to remove.
   */
  public Y remove(T key) {
    final Y value = cache.remove(key);
    if (value != null) {
      currentSize -= sizeOf(value);
    }
    return value;
  }


  /** Clears all items from the cache. */
  public void clear() {
    // Evicts every entry, calling onItemEvicted for each.
    trimToSize(0);
  }

  protected void trimToSize(int size) {
    Map.Entry<T, Y> last;
    while (currentSize > size) {
      // The first entry is the least recently accessed; sizeOf must return the same value it did
      // on insert, or currentSize drifts.
      last = cache.entrySet().iterator().next();
      final Y toRemove = last.getValue();
      currentSize -= sizeOf(toRemove);
      final T key = last.getKey();
      cache.remove(key);
      onItemEvicted(key, toRemove);
    }
  }

  private void trimToMaxSize() {
    trimToSize(maxSize);
  }
}
