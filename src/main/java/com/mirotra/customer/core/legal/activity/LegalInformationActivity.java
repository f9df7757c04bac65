/*
 * Hosts the legal-information screens on the navigation-drawer base activity. It starts on the
 * document list with a back-arrow toolbar icon. When a document is tapped, the list fragment calls
 * openDocument, which replaces the list with a web fragment showing that document's title and URL.
 */
package com.mirotra.customer.core.legal.activity;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.legal.fragments.LegalInformationFragment;
import com.mirotra.customer.core.legal.fragments.LegalWebFragment;
import com.yumasoft.ypos.sushiwhite.customer.R;

import web.WebPageArgs;

public class LegalInformationActivity extends BaseNavDrawerActivity {

    private static final String TAG = "LegalInformationActivity";

    @Override
    public void setToolbarNavigationIcon(int resId) {
        super.setToolbarNavigationIcon(resId);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Fragment createStartFragment() {
            setToolbarNavigationIcon(R.drawable.ic_arrow_back);
        return LegalInformationFragment.newInstance();
    }

    public void openDocument(int nameRes, String url) {
        WebPageArgs args = new WebPageArgs();
        args.title = getString(nameRes);
        args.url = url;
        // The title is resolved to text here, so the web fragment receives a plain string rather
        // than a resource id.
        Fragment fragment = LegalWebFragment.FACTORY.create(args);
        replaceFragment(fragment);
    }
}
