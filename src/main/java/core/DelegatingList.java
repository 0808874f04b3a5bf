/*
 * Wraps a List and passes get, size, set, add and remove straight through, so AbstractList builds
 * the rest of the List API on top of them. map and toList copy into new ArrayList-backed
 * instances, orderBy sorts such a copy with KeyComparator, and findFirst and last read the backing
 * list in place.
 */
package core;

import java.lang.reflect.Array;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import core.functional.Function;

/**
 * A List that hands every call on to a backing list. map, orderBy and toList build new lists and
 * leave this one as it is.
 */
public class DelegatingList<T> extends AbstractList<T> {

    /**
     * The list passed to the constructor is kept, not copied, so changes made through either one
     * show in the other.
     */
    final List<T> items;

    public DelegatingList() {
        this(new ArrayList<T>());
    }

    public DelegatingList(List<T> items) {
        this.items = items;
    }

    /**
     * The items are copied into a growable list.
     */
    @SafeVarargs
    public static <T> DelegatingList<T> of(T... items) {
        return new DelegatingList<T>(new ArrayList<T>(Arrays.asList(items)));
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public T set(int index, T item) {
        return items.set(index, item);
    }

    @Override
    public void add(int index, T item) {
        items.add(index, item);
    }

    @Override
    public T remove(int index) {
        return items.remove(index);
    }

    public <R> DelegatingList<R> map(Function<T, R> mapper) {
        DelegatingList<R> res = new DelegatingList<R>();
        // Results keep the items' order; AbstractList's add appends each one by calling
        // add(size(), item).
        for (T item : items)
            res.add(mapper.apply(item));
        return res;
    }

    /**
     * Ascending by key; the sort is stable, so items with equal keys keep their order.
     */
    public DelegatingList<T> orderBy(Function<T, ? extends Comparable> key) {
        // Sorting the copy's backing list directly leaves this list's order untouched.
        DelegatingList<T> res = toList();
        Collections.sort(res.items, new KeyComparator<T>(key));
        return res;
    }

    public DelegatingList<T> toList() {
        return new DelegatingList<T>(new ArrayList<T>(items));
    }

    @SuppressWarnings("unchecked")
    public T[] toArray(Class<T> type) {
        // An array of exactly the list's size and of the given element class, so toArray fills it
        // in place.
        return items.toArray((T[]) Array.newInstance(type, items.size()));
    }

    /**
     * Returns null when nothing matches.
     */
    public T findFirst(Function<T, Boolean> predicate) {
        for (T item : items) {
            // The first match in list order wins.
            if (predicate.apply(item))
                return item;
        }
        return null;
    }

    /**
     * Throws on an empty list.
     */
    public T last() {
        return items.get(items.size() - 1);
    }
}
