package com.mirotra.customer.core.homescreen.models

// Other names the home screen views use for the block view models.
typealias CategoriesViewModel = ContentCategoriesViewModel
typealias StoresViewModel = StoresOnHomeViewModel
typealias HomeScreenViewModel2 = NewsListViewModel
typealias HomeScreenPersonalPromoViewModel = PersonalPromoViewModel
typealias PersonalPromoModel = PersonalPromoViewModel
