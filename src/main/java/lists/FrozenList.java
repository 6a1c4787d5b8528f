package lists;
import java.util.*;
public final class FrozenList<E> extends AbstractList<E> {
    final Object[] items;
    FrozenList(Object[] a) { items = a; }
    public static <E> FrozenList<E> copyOf(Collection<? extends E> c) { return new FrozenList<>(c.toArray()); }
    @SuppressWarnings("unchecked") public E get(int i) { return (E) items[i]; }
    public int size() { return items.length; }
}
