package com.fenronix.khbuilib.ui;

/**
 * The meeting library's base activity: the same as the app's own base.
 */
public class BaseActivity extends com.ralnoren.khbnew.base.BaseActivity {
}
