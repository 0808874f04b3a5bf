/* Stand-in for the support library's AppCompatActivity, under the obfuscated name the app calls. */
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class ag extends Activity {

    /** Makes the toolbar this screen's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar, under the name the screens call. */
    public Bar g() {
        return new Bar(getActionBar());
    }

    /** Called when up is pressed; screens override it. */
    public boolean h() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && h())
            return true;
        return super.onOptionsItemSelected(item);
    }

    public static class Bar {
        final ActionBar bar;

        Bar(ActionBar bar) {
            this.bar = bar;
        }

        /** Shows the up arrow. */
        public void a(boolean up) {
            bar.setDisplayHomeAsUpEnabled(up);
        }
    }
}
