/*
 * Lists the order's promo codes in a RecyclerView and, when opened as editable, lets the user add,
 * remove and confirm them. The working list lives in promoCodes, seeded from the arguments. Codes
 * are added through addPromoCode and removed from a dialog opened when the adapter reports
 * onPageChanged for an item; each change is pushed to PromoCodeAdapter with setItems. Confirm
 * sends the current list, or null when it is empty, to the presenter through applyPromoCodes. The
 * toolbar title and edit button are set up in onViewCreated and set up again on the keyboard query
 * and on each addition.
 */
package com.mirotra.customer.core.order.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.adapters.OnPageChangedListener;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.misc.SelectableItem;
import com.mirotra.customer.core.order.adapters.PromoCodeAdapter;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PromoCodesListFragment extends BaseFragment implements OnPageChangedListener, AddPromoCodeFragment.AddPromoCodeCallbacks {
    public static final String TAG = "PromoCodesListFragment";
    RecyclerView recyclerView;
    ImageView editButton;
    private PromoCodeAdapter adapter;
    /**
     * Null means no codes, both when none were passed in and after the last one is removed; the
     * adapter receives that null as is.
     */
    private List<String> promoCodes;
    /**
     * False unless set in newInstance; gates the confirm button, the edit button, the remove
     * dialog and both presenter calls.
     */
    private boolean isEditable;

    private PromoCodesCallbacks getListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider) {
            return ((com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider) activity).getPresenter();
        }
        return null;
    }

    /**
     * Applies the toolbar setup again as a side effect each time this is queried, then reports
     * that the soft keyboard is not used.
     */
    @Override
    public boolean isSoftKeyboardEnabled() {
        setupToolbar(getHostActivity());
        return false;
    }

    /**
     * List.remove drops only the first match, and addPromoCode allows duplicates, so removing "A"
     * from ["A","A","B"] leaves ["A","B"].
     */
    private void removePromoCode(String promoCode, DialogInterface dialog) {
        if (promoCodes == null || promoCodes.isEmpty()) {
            return;
        }
        promoCodes.remove(promoCode);
        // Emptying the list resets it to null, so confirm reports the same value as when no codes
        // existed.
        if (promoCodes.isEmpty()) {
            promoCodes = null;
        }
        adapter.setItems(promoCodes);
    }

    private void onConfirmClicked(View v) {
        confirmPromoCodes();
    }

    private void onEditClicked(View v) {
        openAddPromoCode();
    }

    /**
     * Bundles take string lists only as ArrayList, so the codes are copied into one; a null list
     * leaves the key absent and onCreate reads null back.
     */
    public static PromoCodesListFragment newInstance(@Nullable List<String> promoCodes, boolean isEditable) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_promo_codes);
        args.putBoolean("is_editable", isEditable);
        if (promoCodes != null) {
            args.putStringArrayList("promo_codes", new ArrayList<>(promoCodes));
        }

        PromoCodesListFragment fragment = new PromoCodesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupToolbar(@NonNull BaseActivity activity) {
        activity.setTitle(R.string.promo_codes_title);
        // The parent check keeps the same button view from being added twice, which Android
        // rejects for a view already attached to a parent.
        if (isEditable && editButton.getParent() == null) {
            activity.addToolbarButton(editButton);
        }
    }

    private void openAddPromoCode() {
        PromoCodesCallbacks parentCallbacks = getListener();
        // This and confirmPromoCodes do nothing in read-only mode or without a presenter; this
        // fragment is handed over as the AddPromoCodeCallbacks target for new codes.
        if (!isEditable || parentCallbacks == null) {
            return;
        }
        parentCallbacks.openAddPromoCode(this);
    }

    private void confirmPromoCodes() {
        PromoCodesCallbacks parentCallbacks = getListener();
        if (!isEditable || parentCallbacks == null) {
            return;
        }
        parentCallbacks.applyPromoCodes(promoCodes);
    }

    /**
     * Offers a one-choice dialog to remove the code at the given position; it is skipped when
     * read-only, when detached, or when the adapter has no item there.
     */
    @Override
    public void onPageChanged(int position) {
        if (!isEditable) {
            return;
        }
        Context context = getContext();
        String promoCode = adapter.getItem(position);
        if (context == null || promoCode == null) {
            return;
        }
        List<SelectableItem> choices = new ArrayList<>();
        choices.add(new SelectableItem(context.getString(R.string.promo_code_remove_label), di -> removePromoCode(promoCode, (DialogInterface) di)));
        showDialog(DialogHelper.createSelectItemDialog(choices, getContext()));
    }

    /**
     * Ignores null or empty input; otherwise it appends without checking for duplicates and
     * creates the list on first use.
     */
    @Override
    public void addPromoCode(String value) {
        if (TextUtils.isEmpty(value))
            return;

        // requireNonNull throws if no host activity is attached when a code arrives.
        setupToolbar(Objects.requireNonNull(getHostActivity()));

        if (promoCodes == null) {
            promoCodes = new ArrayList<>();
        }
        promoCodes.add(value);
        adapter.setItems(promoCodes);
    }

    @Override
    protected String getScreenName(){
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.promoCodes");

        Bundle arguments = getArguments();
        if (arguments != null) {
            promoCodes = arguments.getStringArrayList("promo_codes");
            // Missing key means read-only.
            isEditable = arguments.getBoolean("is_editable", false);
        }
    }

    public interface PromoCodesCallbacks {
        void openAddPromoCode(AddPromoCodeFragment.AddPromoCodeCallbacks parent);

        void applyPromoCodes(List<String> promoCodes);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        BaseActivity activity = getHostActivity();
        Objects.requireNonNull(activity);
        // confirm button
        Button confirm = (Button) v.findViewById(R.id.promo_codes_confirm_button);
        confirm.setOnClickListener(this::onConfirmClicked);
        confirm.setVisibility(isEditable ? View.VISIBLE : View.GONE);

        // Inflated without a parent so setupToolbar can attach it to the host toolbar; a new view
        // is made each time the view is created.
        editButton = (ImageView) LayoutInflater.from(activity).inflate(R.layout.common_ui_edit_button, null);
        editButton.setOnClickListener(this::onEditClicked);
        setupToolbar(activity);

        recyclerView = (RecyclerView) v.findViewById(R.id.promo_codes_recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new PromoCodeAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Shows the starting codes, which may be null when none were given.
        adapter.setItems(promoCodes);
    }
}
