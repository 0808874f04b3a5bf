/* Stand-in for the support library's DrawerLayout: a FrameLayout whose start-gravity child is the drawer. */
package android.support.v4.widget;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The drawer child stays hidden until open() shows it above the content.
 */
public class DrawerLayout extends FrameLayout {
    ActionBarDrawerToggle toggle;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(GONE);
    }

    /** The child with layout_gravity start (or left). */
    View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((((LayoutParams) child.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT)
                return child;
        }
        return null;
    }

    /** The toggle is synced on every open and close. */
    public void addDrawerListener(ActionBarDrawerToggle toggle) {
        this.toggle = toggle;
    }

    public void open() {
        drawer().bringToFront();
        show(true);
    }

    public boolean isOpen() {
        return drawer().getVisibility() == VISIBLE;
    }

    /** Closes the drawer; there is only the one at the start edge. */
    public void closeDrawer(int gravity) {
        // The gravity is ignored here; the library closes only the drawer at that edge.
        show(false);
    }

    void show(boolean open) {
        // Shown or hidden at once, where the library slides the drawer.
        drawer().setVisibility(open ? VISIBLE : GONE);
        if (toggle != null)
            toggle.syncState();
    }
}
