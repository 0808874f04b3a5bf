/*
 * Re-exports the app's styleable arrays and index constants for the three setting-row widgets, so
 * core code can read their XML attributes through core.res.
 */
package core.res;

import com.ixlezo.batteryextendergo.R;

/**
 * The attribute sets of the core.widget setting rows and their indices, taken from the app's R.
 */
public final class Styleables {

    /**
     * Each index constant is a position in the array of the same widget: after
     * obtainStyledAttributes with SeekBarSetting, the title attribute is read at
     * SeekBarSetting_title. An index is only meaningful with its own widget's array.
     */
    public static final int[] SeekBarSetting = R.styleable.SeekBarSetting;
    public static final int SeekBarSetting_android_textSize = R.styleable.SeekBarSetting_android_textSize;
    public static final int SeekBarSetting_description = R.styleable.SeekBarSetting_description;
    public static final int SeekBarSetting_descriptionTextSize = R.styleable.SeekBarSetting_descriptionTextSize;
    public static final int SeekBarSetting_title = R.styleable.SeekBarSetting_title;

    public static final int[] SpinnerSetting = R.styleable.SpinnerSetting;
    public static final int SpinnerSetting_android_textSize = R.styleable.SpinnerSetting_android_textSize;
    public static final int SpinnerSetting_description = R.styleable.SpinnerSetting_description;
    public static final int SpinnerSetting_descriptionTextSize = R.styleable.SpinnerSetting_descriptionTextSize;
    /**
     * Only the spinner row has the narrow and spinnerTextSize entries.
     */
    public static final int SpinnerSetting_narrow = R.styleable.SpinnerSetting_narrow;
    public static final int SpinnerSetting_spinnerTextSize = R.styleable.SpinnerSetting_spinnerTextSize;
    public static final int SpinnerSetting_title = R.styleable.SpinnerSetting_title;

    /**
     * The switch row has the same four entries as the seek bar row.
     */
    public static final int[] SwitchSetting = R.styleable.SwitchSetting;
    public static final int SwitchSetting_android_textSize = R.styleable.SwitchSetting_android_textSize;
    public static final int SwitchSetting_description = R.styleable.SwitchSetting_description;
    public static final int SwitchSetting_descriptionTextSize = R.styleable.SwitchSetting_descriptionTextSize;
    public static final int SwitchSetting_title = R.styleable.SwitchSetting_title;

}
