/*
 * Receives the exception and the request code of a settings screen that could not be opened.
 */
package core;

public interface ErrorCallback {
    void onError(Exception ex, int requestCode);
}
