/*
 * A settings row that inflates a layout holding a title, image, description and seek bar, keeps
 * references to them, and styles them from XML attributes. Progress and change-listener calls go
 * straight to the seek bar. Disabling the row disables every leaf view under it.
 */
package core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import core.CoreUtils;
import core.res.Layouts;
import core.res.Styleables;
import core.ids.ViewIds;

public class SeekBarSetting extends LinearLayout {

    public TextView titleView;
    public ImageView imageView;
    public TextView descriptionView;
    public AppCompatSeekBar seekBar;

    public SeekBarSetting(Context context) {
        super(context);
        // With no attributes, the texts and sizes stay as the layout defines them.
        initViews(context);
    }

    public SeekBarSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        applyAttributes(context, attrs);
    }

    public SeekBarSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Each attribute is applied only if present, so the default of 14 passed below is never
        // used.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.SeekBarSetting);
        if (a != null) {
            if(a.hasValue(Styleables.SeekBarSetting_title))
                titleView.setText(a.getString(Styleables.SeekBarSetting_title));

            if(a.hasValue(Styleables.SeekBarSetting_description))
                descriptionView.setText(a.getString(Styleables.SeekBarSetting_description));

            // getDimensionPixelSize yields pixels while setTextSize(float) takes sp, hence the
            // conversion through pxToSp.
            if(a.hasValue(Styleables.SeekBarSetting_android_textSize))
                titleView.setTextSize(CoreUtils.pxToSp(context, a.getDimensionPixelSize(Styleables.SeekBarSetting_android_textSize, 14)));

            if(a.hasValue(Styleables.SeekBarSetting_descriptionTextSize))
                descriptionView.setTextSize(CoreUtils.pxToSp(context, a.getDimensionPixelSize(Styleables.SeekBarSetting_descriptionTextSize, 14)));

            // Returns the TypedArray; it must not be read after this.
            a.recycle();
        }
    }

    /**
     * Must run before applyAttributes, which writes into the views found here. With saving turned
     * off, the seek bar does not restore its own progress from saved state, so its value comes
     * only from setProgress.
     */
    void initViews(Context context) {
        LayoutInflater.from(context).inflate(Layouts.layout_setting_seekbar, this);
        titleView = (TextView)findViewById(ViewIds.title);
        imageView = (ImageView)findViewById(ViewIds.textImage);
        descriptionView = (TextView)findViewById(ViewIds.description);
        seekBar = (AppCompatSeekBar)findViewById(ViewIds.seekbar);

        // disable content retention
        seekBar.setSaveEnabled(false);
    }

    public void setProgress(int i) {
        seekBar.setProgress(i);
    }

    public Integer getProgress() {
        return seekBar.getProgress();
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setChildrenEnabled(enabled, this);
    }

    /**
     * Recurses into nested groups and enables only leaves; the nested groups keep their own flag.
     * For a row holding a LinearLayout with two TextViews, the two TextViews change and the inner
     * LinearLayout does not.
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
