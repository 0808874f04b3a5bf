package core;

/**
 * A growable list that starts empty.
 */
public class ItemList<T> extends DelegatingList<T> {
}
