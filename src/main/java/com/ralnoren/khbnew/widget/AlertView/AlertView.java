/*
 * Builds a bottom action sheet from the values a Builder collects and wraps one platform Dialog.
 * The constructor stacks rows in a vertical LinearLayout: the grey message if one is set, one red
 * row per destructive item in array order, then the bold cancel row. Each row's click handler
 * dismisses the dialog first and then reports a position to the listener. The window is sized
 * after the content is set, so it fills the width at the bottom of the screen. setCancelable can
 * be chained after build and before show.
 */
package com.ralnoren.khbnew.widget.AlertView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom action sheet: an optional message, one red row per item and a cancel row. A tap on a
 * row closes the sheet and reports the row's position (-1 for cancel) to the listener.
 */
public class AlertView {

    public enum Style {
        ActionSheet
    }

    /**
     * The one dialog behind the sheet; show, dismiss and setCancelable all act on it.
     */
    private final Dialog dialog;

    private AlertView(Builder builder) {
        final Context context = builder.context;
        final OnItemClickListener listener = builder.onItemClickListener;
        dialog = new Dialog(context);
        // Requested before setContentView below, because the platform only accepts window features
        // before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Only a null message skips this row; any non-null text, however short, adds it above the
        // items.
        if (builder.message != null) {
            TextView message = row(context, builder.message, Color.GRAY);
            // row gives every row size 17; this override makes the message smaller than the items.
            message.setTextSize(14);
            content.addView(message);
        }
        // With no setDestructive call the array is empty, so the sheet holds only the cancel row
        // (and the message, if set).
        for (int i = 0; i < builder.destructive.length; i++) {
            // A final copy is needed because the anonymous listener cannot capture the changing
            // loop counter; the first item reports 0, the third reports 2.
            final int position = i;
            TextView item = row(context, builder.destructive[i], Color.RED);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is already dismissed when the listener runs.
                    dismiss();
                    // The listener is optional; without one a tap only closes the sheet.
                    if (listener != null) {
                        listener.onItemClick(AlertView.this, position);
                    }
                }
            });
            content.addView(item);
        }
        TextView cancel = row(context, builder.cancelText, Color.BLACK);
        cancel.setTypeface(Typeface.DEFAULT_BOLD);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // -1 cannot clash with an item, since item positions start at 0.
                    listener.onItemClick(AlertView.this, -1);
                }
            }
        });
        content.addView(cancel);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // Replaces the dialog's default window background, so only the white content is drawn at
        // the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Called after setContentView so the window spans the full width and takes only the height
        // its rows need.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView row(Context context, String text, int color) {
        TextView view = new TextView(context);
        // 14 dp turned into pixels and truncated by the cast: at density 2.0 this is 28 px, at 1.5
        // it is 21 px.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(17);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    /**
     * Closing by the back key or an outside touch never reaches the listener; only taps on rows
     * report a position.
     */
    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private Context context;
        private String message;
        private String cancelText = "取消";
        /**
         * An empty array rather than null, so the constructor's loop runs zero times when no items
         * are given.
         */
        private String[] destructive = new String[0];
        private OnItemClickListener onItemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /** ActionSheet is the only style: the sheet always opens at the bottom. */
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            this.destructive = destructive;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public AlertView build() {
            return new AlertView(this);
        }
    }
}
