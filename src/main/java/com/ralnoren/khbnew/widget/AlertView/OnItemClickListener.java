package com.ralnoren.khbnew.widget.AlertView;

/**
 * Called when a row of an {@link AlertView} is tapped: position 0.. for the items in the order
 * given to setDestructive, -1 for the cancel button. o is the AlertView itself.
 */
public interface OnItemClickListener {
    /**
     * By the time this runs, the sheet has already been dismissed.
     */
    void onItemClick(Object o, int position);
}
