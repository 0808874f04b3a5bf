/*
 * Static factories that wrap a List in a DelegatingList, either around the caller's own list or
 * around a fresh ArrayList copy of it, plus a helper that turns an array into a list.
 */
package core.functional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core.DelegatingList;

public class StreamOps {

    /**
     * A view: changes through either list show in the other.
     */
    public static <T> DelegatingList<T> of(List<T> list) {
        // The caller's list is passed straight in, not copied.
        return new DelegatingList<T>(list);
    }

    /**
     * A copy, so the source list is left alone.
     */
    public static <T> DelegatingList<T> from(List<T> list) {
        return new DelegatingList<T>(new ArrayList<T>(list));
    }

    /**
     * A fixed-size view of the array.
     */
    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }
}
