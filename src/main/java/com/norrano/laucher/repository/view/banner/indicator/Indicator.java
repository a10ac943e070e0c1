/*
 * Contract for a position indicator: two shape constants, plus setters for the cell count and the
 * current position.
 */
package com.norrano.laucher.repository.view.banner.indicator;

public interface Indicator {


    int CIRCLE = 0x0001;

    int RECTANGLE = 0x0002;

    void setCurrentPosition(int position);

    void setCellCount(int cellCount);
}
