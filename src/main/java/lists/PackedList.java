package lists;
public final class PackedList<E> extends java.util.ArrayList<E> {
    public PackedList(java.util.Collection<E> c) { super(c); }
}
