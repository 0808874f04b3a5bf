/*
 * A settings row holding a title, image, description and DialogSpinner. Unlike the other rows, it
 * reads its XML attributes before inflating, because the narrow attribute picks which layout to
 * inflate. The other attributes then style the views it finds. Disabling the row disables each
 * leaf view, the spinner included.
 */
package core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.CoreUtils;
import core.res.Layouts;
import core.res.Styleables;
import core.ids.ViewIds;

public class SpinnerSetting extends LinearLayout {

    public TextView titleView;
    public ImageView imageView;
    public TextView descriptionView;
    public DialogSpinner spinner;

    public SpinnerSetting(Context context) {
        super(context);
        // Null attributes select the standard layout and skip styling.
        initViews(context, null);
    }

    public SpinnerSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public SpinnerSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    void initViews(Context context, AttributeSet attrs) {
        TypedArray a = null;
        if(attrs != null) {
            a = context.obtainStyledAttributes(attrs, Styleables.SpinnerSetting);
        }

        // Only an explicit narrow value of true picks the narrow layout; a missing or false value
        // gives the standard one.
        if(a != null && a.hasValue(Styleables.SpinnerSetting_narrow) && a.getBoolean(Styleables.SpinnerSetting_narrow, false)) {
            LayoutInflater.from(context).inflate(Layouts.layout_setting_spinner_narrow, this);
        }
        else {
            LayoutInflater.from(context).inflate(Layouts.layout_setting_spinner, this);
        }

        titleView = (TextView)findViewById(ViewIds.title);
        imageView = (ImageView)findViewById(ViewIds.textImage);
        descriptionView = (TextView)findViewById(ViewIds.description);
        // Both layouts must hold views with these ids and types, or the casts fail.
        spinner = (DialogSpinner)findViewById(ViewIds.spinner);

        if (a != null) {
            if(a.hasValue(Styleables.SpinnerSetting_title))
                titleView.setText(a.getString(Styleables.SpinnerSetting_title));

            if(a.hasValue(Styleables.SpinnerSetting_description))
                descriptionView.setText(a.getString(Styleables.SpinnerSetting_description));

            // getDimensionPixelSize yields pixels and setTextSize(float) takes sp, so each size
            // goes through pxToSp. The default of 14 is never used, since hasValue guards each
            // read.
            if(a.hasValue(Styleables.SpinnerSetting_android_textSize))
                titleView.setTextSize(CoreUtils.pxToSp(context, a.getDimensionPixelSize(Styleables.SpinnerSetting_android_textSize, 14)));

            if(a.hasValue(Styleables.SpinnerSetting_descriptionTextSize))
                descriptionView.setTextSize(CoreUtils.pxToSp(context, a.getDimensionPixelSize(Styleables.SpinnerSetting_descriptionTextSize, 14)));

            if(a.hasValue(Styleables.SpinnerSetting_spinnerTextSize))
                spinner.setTextSize(CoreUtils.pxToSp(context, a.getDimensionPixelSize(Styleables.SpinnerSetting_spinnerTextSize, 14)));

            // Recycled only after all reads; a is null when attrs was null.
            a.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setChildrenEnabled(enabled, this);
    }

    /**
     * Recurses into nested groups and changes only leaf views, so a spinner inside a nested group
     * is still reached while the groups keep their own flag.
     */
    private void setChildrenEnabled(final boolean enable, final ViewGroup viewGroup) {
        for(int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                setChildrenEnabled(enable, (ViewGroup) view);
            }
            else {
                view.setEnabled(enable);
            }
        }
    }
}
