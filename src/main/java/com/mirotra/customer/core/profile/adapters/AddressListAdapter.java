/*
 * Feeds a RecyclerView with one text row per address, formatted by DateFormatter.formatAddress and
 * marked with a location icon that differs for the default address. Each holder keeps its adapter
 * and reads the click and long-click listeners from it at tap time, so listeners set after binding
 * still apply. The list passed in is kept by reference, not copied.
 */
package com.mirotra.customer.core.profile.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.models.AddressModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import listeners.AddressSelectListener;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {
	
	/**
	 * Holds one address row; the adapter reference gives it the context and the current listeners.
	 */
	static class AddressViewHolder extends BaseViewHolder {

		private final AddressListAdapter adapter;

		TextView addressView;

		AddressViewHolder(View itemView, AddressListAdapter adapter) {
			super(itemView);
			this.adapter = adapter;
		}

		@Override
		protected void findViews() {
			addressView = (TextView) findView(R.id.address);
		}

		void bind(final AddressModel address) {
			addressView.setText(DateFormatter.formatAddress(address));
			Drawable locIcon;
			// The default address shows ic_location_y as is; every other row gets ic_location
			// tinted with text_on_primary.
			if (address.isDefault) {
				locIcon = adapter.context.getResources().getDrawable(R.drawable.ic_location_y);
			} else {
				locIcon = DrawableHelper.tintResource(R.drawable.ic_location, R.color.text_on_primary);
			}
			addressView.setCompoundDrawablesWithIntrinsicBounds(locIcon, null, null, null);
			// Listeners are set again on each bind, so a recycled row reports the address it now
			// shows.
			itemView.setOnClickListener(v -> onItemClick(address, v));
			itemView.setOnLongClickListener(v -> onItemLongClick(address, v));
		}

		private void onItemClick(AddressModel address, View v) {
			if (adapter.clickListener != null) {
				adapter.clickListener.onSelected(address);
			}
		}

		/**
		 * Consumes the long press only when a listener is set; otherwise it returns false and
		 * leaves the event unconsumed.
		 */
		private boolean onItemLongClick(AddressModel address, View v) {
			if (adapter.longClickListener != null) {
				adapter.longClickListener.onSelected(address);
				return true;
			}
			return false;
		}
	}

	/**
	 * Held by reference, so after changing the list the caller must notify the adapter.
	 */
	private final List<AddressModel> addresses;
	private final Context context;
	private AddressSelectListener clickListener;
	private AddressSelectListener longClickListener;

	public AddressListAdapter(Context ctx, List<AddressModel> addresses) {
		context = ctx;
		this.addresses = addresses;
	}

	@Override
	public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_li_address, parent, false);
		return new AddressViewHolder(view, this);
	}

	@Override
	public void onBindViewHolder(AddressViewHolder viewHolder, int position) {
		viewHolder.bind(addresses.get(position));
	}

	@Override
	public int getItemCount() {
		return addresses.size();
	}

	public void setClickListener(AddressSelectListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setLongClickListener(AddressSelectListener longClickListener) {
		this.longClickListener = longClickListener;
	}

}
