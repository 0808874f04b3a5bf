/*
 * Callback is a single-method interface for passing a result back; TaskRunner passes itself as
 * that result.
 */
package core.task;

public interface Callback<T> {
    void onResult(T result);
}
