package app.util;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ReverseIterable implements Iterable {
    private final List list;
    public ReverseIterable(List list) {
        this.list = list;
    }

    public static ReverseIterable of(List items) {
        return new ReverseIterable(items);
    }

    public Iterator iterator() {
        final List items = this.list;
        final ListIterator listIterator = items.listIterator(items.size());
        return new Iterator() {
            public boolean hasNext() {
                return listIterator.hasPrevious();
            }

            public Object next() {
                return listIterator.previous();
            }

            public void remove() {
                listIterator.remove();
            }
        };
    }
}
