/*
 * Re-exports the app's setting-row layout ids as constants, so code under core refers to core.res
 * instead of the app's R class.
 */
package core.res;

import com.ixlezo.batteryextendergo.R;

/**
 * The setting-row layouts core.widget inflates, taken from the app's R.
 */
public final class Layouts {

    public static final int layout_setting_seekbar = R.layout.layout_setting_seekbar;
    public static final int layout_setting_spinner = R.layout.layout_setting_spinner;
    public static final int layout_setting_spinner_narrow = R.layout.layout_setting_spinner_narrow;
    public static final int layout_setting_switch = R.layout.layout_setting_switch;

}
