/*
 * Implemented here by named classes such as KeyMatcher and KeyComparator's key function.
 */
package core.functional;

/**
 * Maps one value to another; DelegatingList uses it to map, sort and match.
 */
public interface Function<T, R> {
    R apply(T t);
}
