/*
 * Reads the store from the launching intent, binds a CartViewModel to the store's id and redraws
 * the list whenever the model's items change. Each change builds a new ScanningBarcodeAdapter with
 * a map that marks positions already shown, so only rows past the previous count animate.
 * updateTotals and updateCartState run once here and are public; they read the model directly
 * rather than the observed list.
 */
package com.mirotra.customer.core.store.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.store.adapters.ScanningBarcodeAdapter;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xh.CartViewModel;

/**
 * The items scanned into a store's order (the store as JSON in "store_dto"), with the order's
 * total; lines can be taken off one unit at a time. New lines slide in, shown ones stay put.
 */
public class ScanningBarcodeActivity extends AppCompatActivity {
    public static final String EXTRA_STORE = "store_dto";

    private StoreFullDto store;
    private CartViewModel viewModel;
    private RecyclerView list;
    private TextView totalView;
    private View emptyView;
    private int shownCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanning_barcode_a);
        // The launching intent must carry the store JSON under EXTRA_STORE, because store.id is
        // read a few lines below.
        store = JsonUtils.getGson().fromJson(getIntent().getStringExtra(EXTRA_STORE), StoreFullDto.class);
        list = findViewById(R.id.list);
        totalView = findViewById(R.id.total);
        emptyView = findViewById(R.id.empty_ui);
        list.setLayoutManager(new LinearLayoutManager(this));
        viewModel = new ViewModelProvider(this).get(CartViewModel.class);
        viewModel.items.observe(this, this::showItems);
        viewModel.setStoreId(store.id);
        updateTotals();
        updateCartState();
    }

    private void showItems(List<OrderItem> items) {
        Map<Integer, Boolean> animate = new HashMap<>();
        // Positions below the previous count map to false so they do not animate. With shownCount
        // 3 and 5 items, 0–2 are marked and 3 and 4 animate; if the items shrink to 2, only 0–1
        // are marked.
        for (int i = 0; i < Math.min(shownCount, items.size()); i++) animate.put(i, false);
        shownCount = items.size();
        // Each change gets a fresh adapter over a copy of the items, so the whole list is rebound.
        list.setAdapter(new ScanningBarcodeAdapter(this, new ArrayList<>(items), store, viewModel, animate));
    }

    public void updateTotals() {
        OrderDto order = viewModel.getOrder();
        // With no order yet, zero is shown in the store's price format.
        totalView.setText(DateFormatter.formatPriceForStore(order != null ? order.getLocalTotal() : BigDecimal.ZERO, store));
    }

    public void updateCartState() {
        // Reads the model's current items, not the list last passed to showItems.
        emptyView.setVisibility(viewModel.getItems().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
