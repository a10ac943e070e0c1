/*
 * Base view for one indicator cell, holding an anti-aliased paint for subclasses to draw with.
 */
package com.norrano.laucher.repository.view.banner.indicator;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

public abstract class IndicatorCell extends View {


    public IndicatorCell(Context context) {
        super(context);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    protected Paint mPaint;

    /**
     * Package-private, so only subclasses in this package can implement the selected and
     * unselected looks.
     */
    abstract void select();

    abstract void unSelect();
}
