package com.ralnoren.khbnew.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the settings fragments; subclasses build their own view in onCreateView.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null before onAttach. It is never cleared, so it keeps the context after detach.
        mContext = context;
    }
}
