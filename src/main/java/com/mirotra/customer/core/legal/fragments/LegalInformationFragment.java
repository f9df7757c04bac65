/*
 * Shows the legal document list inside LegalInformationActivity. newInstance passes the layout id
 * through the arguments bundle. recyclerView is assigned only in onViewReady, so that must have
 * run before onViewCreated uses it. onViewCreated then records the screen view, sets the toolbar
 * icon and title, and attaches a LegalAdapter whose taps call back into the activity to open the
 * document's page.
 */
package com.mirotra.customer.core.legal.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.legal.activity.LegalInformationActivity;
import com.mirotra.customer.core.legal.adapters.LegalAdapter;
import com.mirotra.customer.core.legal.models.LegalDocument;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;

public class LegalInformationFragment extends BaseFragment {

    private static final String TAG = "LegalInformationFragment";

    private RecyclerView recyclerView;

    public static LegalInformationFragment newInstance() {
        Bundle arguments = new Bundle();
        // The layout resource is passed under the layoutIdArg key instead of being inflated by
        // this class.
        arguments.putInt("layoutIdArg", R.layout.legal_f_info);
        LegalInformationFragment instance = new LegalInformationFragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("mirotra.customer.common.legal");

        getParentActivity().setToolbarNavigationIcon(R.drawable.ic_arrow_back);
        getActivity().setTitle(R.string.legal_information);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is built each time the view is created; because the adapter removes the
        // tenant policy from the list it gets, getExistingDocuments must return a fresh mutable
        // list on each call.
        recyclerView.setAdapter(new LegalAdapter(LegalDocument.getExistingDocuments(), document -> openLegalDocument((LegalDocument)document)));
    }

    private void openLegalDocument(LegalDocument document) {
        // Casts the host activity, so this fragment only works inside LegalInformationActivity;
        // any other host throws ClassCastException.
        LegalInformationActivity activity = (LegalInformationActivity)getActivity();
        activity.openDocument(document.nameRes, document.documentUrl);
    }

    @Override
    protected void onViewReady(View view) {
        recyclerView = findView(R.id.legal_documentList);
    }
}
