/*
 * Orders items by key.apply(item) in the keys' natural order; DelegatingList.orderBy sorts with
 * it.
 */
package core;

import java.util.Comparator;

import core.functional.Function;

/**
 * Compares two items by the key the function gives for each.
 */
class KeyComparator<T> implements Comparator<T> {

    final Function<T, ? extends Comparable> key;

    KeyComparator(Function<T, ? extends Comparable> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(T left, T right) {
        // The key function runs twice per comparison, and a null key on the left throws
        // NullPointerException.
        return key.apply(left).compareTo(key.apply(right));
    }
}
