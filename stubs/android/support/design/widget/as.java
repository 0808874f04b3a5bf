/* Stand-in for the design library's NavigationView item listener, under the obfuscated name the app calls. */
package android.support.design.widget;

import android.view.MenuItem;

public interface as {
    boolean a(MenuItem item);
}
