/* Stand-in for the support library's AppCompatActivity: the framework's Activity with the support calls the screens make. */
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class AppCompatActivity extends Activity {

    /** Makes the toolbar this screen's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }

    /** Called when up is pressed; screens override it. */
    public boolean onSupportNavigateUp() {
        // The library goes to a declared parent activity here; this stub always returns false.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && onSupportNavigateUp())
            return true;
        return super.onOptionsItemSelected(item);
    }
}
