/* Stand-in for the design library's NavigationView: one row per item of the menu the layout names. */
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Reads app:menu, shows each item's icon and title, and hands the clicked item to the listener.
 */
public class NavigationView extends LinearLayout {
    OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        if (getBackground() == null) {
            TypedValue color = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.colorBackground, color, true);
            setBackgroundColor(color.data);
        }
        Menu menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; i < attrs.getAttributeCount(); i++)
            if (attrs.getAttributeName(i).equals("menu"))
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
        addRows(menu);
    }

    /** Adds the rows of a menu, followed by those of each submenu. */
    void addRows(Menu menu) {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            // This stub calls the listener unconditionally and ignores its result. The design
            // library's NavigationView skips a null listener, and it marks a checkable item
            // checked when the listener returns true.
            row.setOnClickListener(v -> listener.onNavigationItemSelected(item));
            addView(row);
            if (item.hasSubMenu())
                addRows(item.getSubMenu());
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Null keeps the icons' own colors. */
    public void setItemIconTintList(ColorStateList tint) {
        for (int i = 0; i < getChildCount(); i++)
            ((TextView) getChildAt(i)).setCompoundDrawableTintList(tint);
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
