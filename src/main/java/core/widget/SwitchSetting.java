/*
 * A settings row that inflates a title, image, description and switch, styles them from XML
 * attributes and forwards checked state to the switch. Setting enabled on the row reaches every
 * leaf view beneath it.
 */
package core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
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

public class SwitchSetting extends LinearLayout {

    public TextView titleView;
    public ImageView imageView;
    public TextView descriptionView;
    public SwitchCompat switchControl;

    public SwitchSetting(Context context) {
        super(context);
        // With no attributes, the texts and sizes stay as the layout sets them.
        initViews(context);
    }

    public SwitchSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        applyAttributes(context, attrs);
    }

    public SwitchSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Each attribute is applied only if present, so the default of 14 below is never used.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.SwitchSetting);
        if (a != null) {
            if(a.hasValue(Styleables.SwitchSetting_title))
                titleView.setText(a.getString(Styleables.SwitchSetting_title));

            if(a.hasValue(Styleables.SwitchSetting_description))
                descriptionView.setText(a.getString(Styleables.SwitchSetting_description));

            // Sizes arrive in pixels and setTextSize(float) expects sp, hence pxToSp.
            if(a.hasValue(Styleables.SwitchSetting_android_textSize))
                titleView.setTextSize(CoreUtils.pxToSp(context, a.getDimensionPixelSize(Styleables.SwitchSetting_android_textSize, 14)));

            if(a.hasValue(Styleables.SwitchSetting_descriptionTextSize))
                descriptionView.setTextSize(CoreUtils.pxToSp(context, a.getDimensionPixelSize(Styleables.SwitchSetting_descriptionTextSize, 14)));

            // Releases the TypedArray; it must not be read afterward.
            a.recycle();
        }
    }

    /**
     * Runs before applyAttributes, which writes into the views found here. With saving turned off,
     * the switch does not restore its own checked state, so the value comes only from setChecked.
     */
    void initViews(Context context) {
        LayoutInflater.from(context).inflate(Layouts.layout_setting_switch, this);
        titleView = (TextView)findViewById(ViewIds.title);
        imageView = (ImageView)findViewById(ViewIds.textImage);
        descriptionView = (TextView)findViewById(ViewIds.description);
        switchControl = (SwitchCompat)findViewById(ViewIds.check);

        // disable content retention
        switchControl.setSaveEnabled(false);
    }

    public boolean isChecked() {
        return switchControl.isChecked();
    }

    /**
     * checked must not be null, since it is unboxed when passed on.
     */
    public void setChecked(Boolean checked) {
        switchControl.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setChildrenEnabled(enabled, this);
    }

    /**
     * Walks nested groups and changes only leaf views; a nested group keeps its own enabled flag
     * while its children follow.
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
