/*
 * Lets the user pick one entry from each of up to three independent lists, using the dialog, title
 * bar and buttons of BasePickerView. Builder collects the context, listener and text sizes, and
 * build passes them to the base constructor. setNPicker then fills each NumberPicker with the
 * items' String.valueOf labels, hiding any column whose list is null or empty. When the base
 * dialog's submit button fires, onSubmit reads the index of each visible column and reports it.
 * Selecting in one column never changes the others.
 */
package com.ralnoren.khbnew.widget.TimeOrOptionSelector;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.ralnoren.khbnew.R;

import java.util.List;

/**
 * Up to three independent columns (NumberPickers) showing the items of the lists given to
 * setNPicker; submit calls onOptionsSelect with the picked index of each column (0 for a column
 * not shown).
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * Called from onSubmit, which the base class runs after the dialog has closed.
     */
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] columns;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.isDialog, builder.titleSize, builder.subCalSize);
        listener = builder.listener;
        // Array order fixes the mapping: index 0, 1 and 2 become options1, options2 and options3
        // in the callback.
        columns = new NumberPicker[]{find(R.id.picker_options1), find(R.id.picker_options2), find(R.id.picker_options3)};
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        fill(columns[0], options1Items);
        fill(columns[1], options2Items);
        fill(columns[2], options3Items);
    }

    /**
     * Can be called again to refill a column, since each call resets range, labels and selection.
     */
    private static void fill(NumberPicker column, List<?> items) {
        if (items == null || items.isEmpty()) {
            column.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // String.valueOf uses each item's toString, and a null element becomes the text
            // "null".
            labels[i] = String.valueOf(items.get(i));
        }
        // Cleared first so old labels sized for the previous range are not read against the new
        // range while min and max change, as when a 2-item column is refilled with 5 items.
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(labels.length - 1);
        column.setDisplayedValues(labels);
        column.setValue(0);
        // The wheel stops at the first and last item instead of wrapping around.
        column.setWrapSelectorWheel(false);
        column.setVisibility(View.VISIBLE);
    }

    /**
     * A hidden column reports 0, so with lists of 3, 5 and null and picks 2 and 4, the callback
     * gets (2, 4, 0).
     */
    private int picked(int column) {
        return columns[column].getVisibility() == View.VISIBLE ? columns[column].getValue() : 0;
    }

    @Override
    protected void onSubmit(View submit) {
        listener.onOptionsSelect(picked(0), picked(1), picked(2), submit);
    }

    /** NumberPickers keep their own text size, so setContentTextSize is taken and not used. */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int titleSize;
        private int subCalSize;
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setContentTextSize(int contentTextSize) {
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        /** Text size of the cancel and submit buttons. */
        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        /**
         * The item type T is chosen at the call site; build itself never sees the lists.
         */
        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
