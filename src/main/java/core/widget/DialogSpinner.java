/*
 * A TextView that, when clicked, opens an AlertDialog to pick one or several of items.
 * setSingleChoice or setMultiChoice builds the dialog and installs the matching opener. The opener
 * shows the list, row listeners write a pending choice into tempIndex or checkedItems, and the
 * confirm listeners commit it into selectedIndex or selectedIndices. Button texts and listeners
 * are read when the dialog is built, so set them before calling setSingleChoice or setMultiChoice.
 */
package core.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import core.task.BaseEventHandler;
import core.functional.StreamOps;

public class DialogSpinner extends TextView {

    /**
     * Committed choice shown as the text; tempIndex holds the row picked while the dialog is open.
     */
    int selectedIndex;
    int tempIndex;
    AlertDialog.Builder dialog;
    String[] items;
    String negativeText;
    String positiveText;
    DialogInterface.OnCancelListener cancelListener;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    // multi specific
    List<Integer> selectedIndices;
    /**
     * Allocated on the first open after each setMultiChoice and sized to its items.
     */
    boolean[] checkedItems;

    public SpinnerState state = new SpinnerState(this);

    public DialogSpinner(Context context) {
        super(context);
    }

    public DialogSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DialogSpinner setPositiveSelection(String text, BaseEventHandler<MultiSelection> handler) {
        positiveText = text;
        // Handlers registered here receive a MultiSelection when the multi-choice dialog is
        // confirmed.
        state.register(handler);
        return this;
    }

    public DialogSpinner setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public DialogSpinner setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    /**
     * Replaces any earlier opener, so the last setSingleChoice or setMultiChoice call decides
     * which dialog a click opens.
     */
    void setMultiMode(boolean isMulti) {
        if(isMulti)
            setOnClickListener(new MultiChoiceOpener(this));
        else
            setOnClickListener(new SingleChoiceOpener(this));
    }

    public int getSelectedItem() {
        return selectedIndex;
    }

    public void setSingleChoiceItems(String title, List<String> list, int selected) {
        String[] arr = new String[list.size()];
        list.toArray(arr);
        setSingleChoice(title, arr, selected);
    }

    /**
     * An absent currentValue gives -1, which setSingleChoice turns into item 0.
     */
    public void setSingleChoiceByValue(String title, String[] arr, String currentValue) {
        // select the item that equals the current value
        int current = StreamOps.asList(arr).indexOf(currentValue);
        setSingleChoice(title, arr, current);
    }

    /**
     * A current of -1, a value not offered, selects the first item, because updateText reads
     * items[selectedIndex] at once.
     */
    public void setSingleChoice(String title, String[] arr, int current) {
        setMultiMode(false);
        items = arr;
        selectedIndex = Math.max(current, 0);
        // Seeds the pending pick, so confirming without tapping a row keeps the current item.
        tempIndex = selectedIndex;
        // arr must hold at least one item, since this reads items[selectedIndex].
        updateText();

        dialog = new AlertDialog.Builder(getContext(), 96)
                .setTitle(title)
                .setPositiveButton(positiveText, new SingleChoiceConfirmListener(this));

        if(negativeText != null) {
            dialog.setNegativeButton(negativeText, negativeListener);
        }

        if(cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
    }

    public void setMultiChoice(String title, String hint, String[] arr, List<Integer> ix) {
        setMultiMode(true);

        items = arr;
        // The hint stands in for the text, since several items or none may be chosen.
        setText(hint);
        // Every index in ix must lie inside arr, because syncCheckedFromSelection writes
        // checkedItems at each one.
        selectedIndices = ix;
        checkedItems = null;

        dialog = new AlertDialog.Builder(getContext(), 96)
                .setTitle(title)
                .setPositiveButton(positiveText, new MultiChoiceConfirmListener(this));

        if(negativeText != null) {
            dialog.setNegativeButton(negativeText, negativeListener);
        }

        if(cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
    }

    void syncCheckedFromSelection() {
        if(checkedItems == null) {
            checkedItems = new boolean[items.length];
        }

        // This only sets entries to true, so a box already checked stays checked. With three items
        // and a selection of [0, 2], the array becomes {true, false, true}.
        for(int i : selectedIndices) {
            checkedItems[i] = true;
        }
    }

    void collectCheckedItems() {
        // A null array means the dialog has not been opened since setMultiChoice, so the previous
        // selectedIndices stay. {true, false, true} gives [0, 2].
        if(checkedItems != null) {
            selectedIndices = new ArrayList<>();
            for(int i = 0; i < checkedItems.length; i++) {
                if(checkedItems[i])
                    selectedIndices.add(i);
            }
        }
    }

    void updateText() {
        setText(items[selectedIndex]);
    }
}
