package com.mirotra.customer.core.homescreen.models

// Other names the home screen views use for the block view models.
typealias CategoriesViewModel = ContentCategoriesViewModel
typealias StoresViewModel = StoresOnHomeViewModel
typealias HomeScreenViewModel2 = NewsListViewModel
typealias HomeScreenPersonalPromoViewModel = PersonalPromoViewModel
typealias PersonalPromoModel = PersonalPromoViewModel

/** The data-class copy with the decoded images, other fields kept. */
fun promo.PersonalPromo.copy(
    imageBitmap: l1.t3_2?, mainImageBitmap: l1.t3_2?, purchasedItemsImageBitmap: l1.t3_2?,
    notPurchasedItemsImageBitmap: l1.t3_2?, giftItemImageBitmap: l1.t3_2?,
) = copy(
    couponId, name, description, imageId, imageBitmap, qtyPromo, boughQtyPromo, qty, boughQty, relevantSetCategories,
    relevantSetItems, electronicCouponId, cumulativePromoType, triggerType, progressionScale, mainImageId, mainImageBitmap,
    purchasedItemsImageId, purchasedItemsImageBitmap, notPurchasedItemsImageId, notPurchasedItemsImageBitmap,
    giftItemImageId, giftItemImageBitmap,
)
