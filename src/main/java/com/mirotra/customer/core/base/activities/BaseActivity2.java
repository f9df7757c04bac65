package com.mirotra.customer.core.base.activities;

import androidx.fragment.app.Fragment;

/**
 * An activity that shows one fragment: subclasses name their log tag in tag() and build the
 * fragment in createFragment().
 */
public abstract class BaseActivity2 extends BaseNavDrawerActivity {
    protected String tag() {
        return getClass().getSimpleName();
    }

    protected Fragment createFragment() {
        return null;
    }

    @Override
    protected String getLogTag() {
        return tag();
    }

    @Override
    protected Fragment createStartFragment() {
        return createFragment();
    }
}
