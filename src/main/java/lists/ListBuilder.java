package lists;
public final class ListBuilder<E> extends java.util.ArrayList<E> {
    public PackedList<E> build() { return new PackedList<>(this); }
}
