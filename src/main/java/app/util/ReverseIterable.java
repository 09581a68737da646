/*
 * Wraps a list so a for-each loop walks it from last to first, driving a ListIterator that starts
 * past the end and moves backward. The list reference is kept rather than copied, so later changes
 * show through, and remove deletes the element most recently returned.
 */
package app.util;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ReverseIterable<T> implements Iterable<T> {
    private final List<T> list;
    public ReverseIterable(List<T> list) {
        this.list = list;
    }

    public static <T> ReverseIterable<T> of(List<T> items) {
        return new ReverseIterable<>(items);
    }

    public Iterator<T> iterator() {
        final ListIterator<T> listIterator = list.listIterator(list.size());
        return new Iterator<T>() {
            public boolean hasNext() {
                return listIterator.hasPrevious();
            }

            public T next() {
                return listIterator.previous();
            }

            public void remove() {
                listIterator.remove();
            }
        };
    }
}
