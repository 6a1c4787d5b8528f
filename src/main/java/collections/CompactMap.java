/*
 * Lookups that AbstractMap inherits walk the entry set, so every get, containsKey and put is a
 * linear scan of the backing list.
 */
package collections;
import java.util.*;
// A map kept as one small list of entries.
public final class CompactMap<K, V> extends AbstractMap<K, V> {
    final ArrayList<Entry<K, V>> entries;
    public CompactMap(int capacity) { entries = new ArrayList<>(capacity); }
    public V put(K k, V v) {
        // Objects.equals lets null serve as a key; an existing key keeps its place in the list,
        // and its old value is returned.
        for (Entry<K, V> e : entries) if (Objects.equals(e.getKey(), k)) return e.setValue(v);
        entries.add(new SimpleEntry<>(k, v));
        return null;
    }
    public Set<Entry<K, V>> entrySet() {
        return new AbstractSet<>() {
            public Iterator<Entry<K, V>> iterator() { return entries.iterator(); }
            public int size() { return entries.size(); }
        };
    }
}
