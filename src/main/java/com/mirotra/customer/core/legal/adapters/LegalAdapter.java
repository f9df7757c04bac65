/*
 * Turns a list of legal documents into a flat list of RecyclerView rows: optional section headers,
 * one row per document, and a final app-version row. The constructor builds the Item list once.
 * getItemViewType reports each Item's ViewType id, onCreateViewHolder maps that id back to a
 * ViewType to inflate its layout and pick its holder, and bind fills the row from the Item.
 * Document rows pass the tapped LegalDocument to the listener given to the constructor.
 */
package com.mirotra.customer.core.legal.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.legal.models.LegalDocument;
import com.yumasoft.ypos.sushiwhite.customer.R;

import listeners.AddressSelectListener;

import java.util.ArrayList;
import java.util.List;

public class LegalAdapter extends RecyclerView.Adapter<LegalAdapter.ItemViewHolder> {

    private List<Item> items;
    private AddressSelectListener listener;

    /**
     * One row of the list; which field is set depends on the constructor used, and viewType
     * records which one, so each holder reads only the field it needs.
     */
    class Item {
        final ViewType viewType;
        LegalDocument document;
        int titleRes;
        String versionName;

        Item(LegalDocument document) {
            this.document = document;
            this.viewType = ViewType.DOCUMENT;
        }
        Item(int titleRes) {
            this.titleRes = titleRes;
            this.viewType = ViewType.HEADER;
        }
        Item(String versionName) {
            this.versionName = versionName;
            this.viewType = ViewType.VERSION_APP;
        }
    }

    /**
     * The caller's list is modified: when it holds the tenant policy, that entry is removed from
     * it, so a list that does not support remove throws here.
     */
    public LegalAdapter(List<LegalDocument> existsDocuments, AddressSelectListener listener) {
        this.listener = listener;
        items = new ArrayList<>();

        // The tenant policy gets its own section ahead of the remaining documents
        if (containsTenantPolicy(existsDocuments)) {
            // Example: [A, TENANT_POLICY, B] yields tenant header, TENANT_POLICY, developer
            // header, A, B, with the other documents kept in their given order.
            items.add(new Item(R.string.legal_tenant_policy));
            items.add(new Item(LegalDocument.TENANT_POLICY));
            // Removes only the first equal element; a second tenant-policy entry would be listed
            // again in the developer section.
            existsDocuments.remove(LegalDocument.TENANT_POLICY);
            items.add(new Item(R.string.legal_dev_policy));

            for (LegalDocument legalDocument : existsDocuments) {
                items.add(new Item(legalDocument));
            }
        } else {
            // Without the tenant policy no headers are added; an empty list leaves only the
            // version row.
            for (LegalDocument legalDocument : existsDocuments) {
                items.add(new Item(legalDocument));
            }
        }

        // The version row is always last, filled from the version_application format with the two
        // fixed values shown as its arguments.
        items.add(new Item(String.format(ResourceUtils.getString(R.string.version_application), "3.27.0", Integer.valueOf(1152))));

        notifyDataSetChanged();
    }

    /**
     * Linear scan with equals; returns true on the first match and false for an empty list.
     */
    private boolean containsTenantPolicy(List<LegalDocument> existsDocuments) {
        for (LegalDocument legalDocument : existsDocuments) {
            if (legalDocument.equals(LegalDocument.TENANT_POLICY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the ViewType's own id rather than its ordinal; onCreateViewHolder converts it
        // back through getById.
        return items.get(position).viewType.id;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ItemViewHolder viewHolder, int position) {
        viewHolder.bind(items.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ids here come from getItemViewType, so getById finds a match and the null branch is not
        // reached.
        ViewType type = ViewType.getById(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(type.layoutRes, parent, false);

        return type.getViewHolder(view, this);
    }

    /**
     * Each constant pairs a row layout with the holder that binds it; DOCUMENT and VERSION_APP
     * share a layout but differ in binding, since only document rows are clickable.
     */
    enum ViewType {
        HEADER(R.layout.legal_li_header) {
            @Override
            ItemViewHolder getViewHolder(View view, LegalAdapter adapter) {
                return new HeaderViewHolder(view);
            }
        },
        DOCUMENT(R.layout.legal_li_document) {
            @Override
            ItemViewHolder getViewHolder(View view, LegalAdapter adapter) {
                return new DocumentViewHolder(view, adapter);
            }
        },
        VERSION_APP(R.layout.legal_li_document) {
            @Override
            ItemViewHolder getViewHolder(View view, LegalAdapter adapter) {
                return new VersionViewHolder(view);
            }
        };

        /**
         * An enum constant's initializer cannot read the enum's own static fields, so the counter
         * lives in a nested class; constants initialize in declaration order, giving HEADER 0,
         * DOCUMENT 1, VERSION_APP 2.
         */
        final int id = IdCounter.nextId++;
        final int layoutRes;

        ViewType(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        abstract ItemViewHolder getViewHolder(View view, LegalAdapter adapter);

        private static class IdCounter {
            public static int nextId;
        }

        /**
         * Linear search over values(); returns null when no constant has the id.
         */
        public static ViewType getById(int id) {
            for (ViewType viewType : ViewType.values()) {
                if (id == viewType.id) {
                    return viewType;
                }
            }
            return null;
        }
    }

    abstract static class ItemViewHolder extends BaseViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called on every bind, including when a recycled holder is reused for another position.
         */
        abstract void bind(Item item);
    }

    static class HeaderViewHolder extends ItemViewHolder {

        TextView titleView;

        HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            titleView = findView(R.id.legal_headerTitle);
        }

        @Override
        void bind(Item item) {
            // titleRes is set only for header Items; setText with a resource id looks up the
            // string.
            titleView.setText(item.titleRes);
        }
    }

    static class DocumentViewHolder extends ItemViewHolder {

        private final LegalAdapter adapter;
        TextView titleView;

        DocumentViewHolder(View itemView, LegalAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        private void onDocumentClick(Item item, View view) {
            // Hands the bound Item's document to the adapter's listener; the fragment casts the
            // received value back to LegalDocument.
            adapter.listener.onSelected(item.document);
        }

        @Override
        protected void bindViews() {
            titleView = findView(R.id.legal_documentTitle);
        }

        @Override
        void bind(Item item) {
            titleView.setText(item.document.nameRes);
            // The click listener is replaced on each bind, so a recycled holder reports its
            // current Item's document, not a previous one.
            titleView.setOnClickListener((View view) -> onDocumentClick(item, view));
        }
    }

    static class VersionViewHolder extends ItemViewHolder {

        TextView titleView;

        VersionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            titleView = findView(R.id.legal_documentTitle);
        }

        @Override
        void bind(Item item) {
            // Same layout and view id as document rows but no click listener, so the version row
            // is display-only.
            titleView.setText(item.versionName);
        }
    }
}
