/* Stand-in for the support library's ActionBarDrawerToggle, which opens and closes the drawer from the toolbar. */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

/**
 * The toolbar's navigation button, which opens the drawer, or closes it when open.
 */
public class ActionBarDrawerToggle implements View.OnClickListener {
    final DrawerLayout drawer;
    final Toolbar toolbar;
    final int openRes, closeRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openRes, int closeRes) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
    }

    /** Puts the button on the toolbar, described by what a click does. */
    public void syncState() {
        // The library draws its animated bars-and-arrow indicator; this stub sets a fixed
        // framework menu icon.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(drawer.isOpen() ? closeRes : openRes);
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (drawer.isOpen())
            drawer.closeDrawer(Gravity.START);
        else
            drawer.open();
    }
}
