/*
 * Shows the items of a cart order as rows on the barcode scanning screen, each with an image or
 * initial, a name, a price and a remove button. The adapter takes each item by position from its
 * list and looks up in listAnimation whether that row should slide in when bound. Each holder
 * fills its row from the item and the store's price data. Its remove button hands the item to
 * CartViewModel, and after a slide-out tells the adapter and the owning activity to refresh totals
 * and cart state.
 */
package com.mirotra.customer.core.store.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import app.binding.ScanningItemBinding

import com.mirotra.customer.core.common.helpers.DateFormatter
import com.mirotra.customer.core.common.helpers.ImageLoader
import com.mirotra.customer.core.order.network.dtos.OrderItem
import com.mirotra.customer.core.store.activities.ScanningBarcodeActivity
import com.mirotra.customer.core.store.network.dtos.StoreFullDto
import com.yumasoft.ypos.sushiwhite.customer.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import xh.CartViewModel
import delivery.DeliverySettings

import java.math.BigDecimal

class ScanningBarcodeAdapter(
    private val activity: ScanningBarcodeActivity,
    private var listItems: ArrayList<OrderItem> = ArrayList(),
    private var store: StoreFullDto,
    private var viewModel: CartViewModel,
    private var listAnimation: MutableMap<Int, Boolean>
) : RecyclerView.Adapter<ScanningBarcodeAdapter.ScanningViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanningViewHolder {
        val itemBinding = ScanningItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScanningViewHolder(activity, itemBinding)
    }

    override fun getItemCount(): Int {
        return this.listItems.size
    }

    override fun onBindViewHolder(holder: ScanningViewHolder, position: Int) {
        this.bindItem(holder, position)
    }

    private fun bindItem(holder: ScanningViewHolder, position: Int) {
        val item = listItems[position]
        // A position with no entry in listAnimation animates, so only positions mapped to false
        // skip the slide-in; with an empty map every row animates.
        val animate =  listAnimation[position] ?: true
        holder.bind(item, store, viewModel, position, this, animate)
    }

    /**
     * The holder keeps the activity so the remove handler can refresh the totals and cart state
     * once a removal has been shown.
     */
    class ScanningViewHolder(
        private val activity: ScanningBarcodeActivity,
        private val binding: ScanningItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            // Removes the item, slides the row out and then refreshes the list and the screen
            private fun onRemoveClick(
                viewModel: CartViewModel,
                item: OrderItem,
                holder: ScanningViewHolder,
                adapter: ScanningBarcodeAdapter,
                position: Int,
                view: View
            ) {
                // The item leaves the view model before the row animates, so the count checked
                // after the delay already reflects this removal.
                viewModel.removeItem(item)
                CoroutineScope(Dispatchers.Main).launch {
                    val animator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
                    holder.binding.root.animate()
                    holder.binding.root.startAnimation(
                            AnimationUtils.loadAnimation(
                                    holder.binding.root.context,
                                    R.anim.slide_to_right_long
                            )
                    )
                    // The 500 ms wait lets the slide-out play before the adapter is told about the
                    // change.
                    delay(500)
                    // When no quantity is left the row is removed. When some remains and the menu
                    // item still exists, the row rebinds with the item as payload. Otherwise
                    // neither notification is sent and only the refreshes below run.
                    if (viewModel.getItemCount(item) == 0) {
                        adapter.notifyItemRemoved(position)
                    } else if (viewModel.findMenuItem(item.menuItemId) != null) {
                        adapter.notifyItemChanged(position, item)
                    }
                    holder.activity.updateTotals()
                    holder.activity.updateCartState()
                    viewModel.refresh()
                }
            }
        }

        fun bind(
            item: OrderItem,
            store: StoreFullDto,
            viewModel: CartViewModel,
            position: Int,
            adapter: ScanningBarcodeAdapter,
            animate: Boolean
        ) {

            // Without an image id the image view is hidden and the name's first character stands
            // in; an empty name leaves the initial blank.
            if (item.image?.imageId != null) {
                ImageLoader.load(item.image.imageId, 75, true)
                    .placeholder(R.color.transparent)
                    .into(binding.itemImage)
            } else {
                binding.itemImage.visibility = View.INVISIBLE
                binding.itemInitial.text = if (item.name.isNotEmpty()) item.name.substring(0, 1) else null
            }

            binding.itemName.text = item.name

            val menuItemPrice =
                DeliverySettings.getInstance().getMenuItem(store.id, item.menuItemId)
            // A store menu entry wins over the item's own prices. For example, with no menu entry
            // and totalPrice 12.50 the row shows 12.50. A menu entry priced 9 shows 9 even when
            // totalPrice is set. With neither, localBasePrice 7 shows 7, and with no price at all
            // it shows zero.
            val price = when {
                menuItemPrice == null && item.totalPrice != null -> item.totalPrice
                menuItemPrice != null -> menuItemPrice.price
                item.localBasePrice != null -> item.localBasePrice
                else -> BigDecimal.ZERO
            }
            var priceText =
                DateFormatter.formatPrice(
                    price,
                    store.tenant?.currency!!,
                    false
                )
            // toInt truncates, so quantity 3 appends " x 3" while 1 or 1.5 shows the price alone.
            if (item.quantity.toInt() > 1) {
                priceText += " x ${item.quantity}"
            }
            binding.itemPrice.text = priceText

            binding.removeButton.setOnClickListener { view ->
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onRemoveClick(viewModel, item, this, adapter, currentPosition, view)
                }
            }

            // The slide-in runs on every bind whose position is not mapped to false, including
            // rebinds after notifyItemChanged.
            if (animate) {
                CoroutineScope(Dispatchers.Main).launch {
                    val animator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
                    binding.root.animate()
                    binding.root.startAnimation(
                        AnimationUtils.loadAnimation(
                            binding.root.context,
                            R.anim.slide_from_left_long
                        )
                    )
                    delay(400)
                }
            }
        }
    }
}
