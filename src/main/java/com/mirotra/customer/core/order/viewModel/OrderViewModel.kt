package com.mirotra.customer.core.order.viewModel

import com.mirotra.customer.core.order.fragments.VerifyContactFragment

/** The contact check's view model under the name the verify screens take. */
class OrderViewModel(view: VerifyContactFragment) : VerifyContactViewModel(view)
