package com.ralnoren.khbnew.widget.TimeOrOptionSelector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

/**
 * The dialog both pickers share (layout widget_picker): a bar with cancel, title and submit over
 * the pickers. Submit hands the picked values on and closes it; cancel only closes it. At the
 * bottom of the screen, or centred when isDialog.
 */
public abstract class BasePickerView {

    protected final Dialog dialog;
    protected final View content;

    protected BasePickerView(Context context, boolean isDialog, int titleSize, int buttonSize) {
        // Inflated without a parent, so the root's layout size is ignored; setLayout below sets
        // the window size instead.
        content = LayoutInflater.from(context).inflate(R.layout.widget_picker, null);
        dialog = new Dialog(context);
        // Must come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // The bottom sheet spans the full width; the centred dialog wraps its content.
        window.setGravity(isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        window.setLayout(isDialog ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Cancel only closes the dialog; onSubmit is not called.
        content.findViewById(R.id.picker_cancel).setOnClickListener(v -> dialog.dismiss());
        content.findViewById(R.id.picker_submit).setOnClickListener(v -> {
            // The dialog closes first, then subclasses read their pickers, which keep their values
            // after dismiss.
            dialog.dismiss();
            onSubmit(v);
        });
        // Zero or less keeps the layout's text size; both builders default to 0.
        if (titleSize > 0) {
            this.<TextView>find(R.id.picker_title).setTextSize(titleSize);
        }
        if (buttonSize > 0) {
            this.<TextView>find(R.id.picker_cancel).setTextSize(buttonSize);
            this.<TextView>find(R.id.picker_submit).setTextSize(buttonSize);
        }
    }

    /**
     * V is unchecked: a wrong type fails with a ClassCastException where the result is used.
     */
    protected <V extends View> V find(int id) {
        return content.findViewById(id);
    }

    /** Hands the picked values to the listener; submit is the button tapped. */
    protected abstract void onSubmit(View submit);

    public void show() {
        dialog.show();
    }
}
