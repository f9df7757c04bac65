package com.mirotra.customer.core.payment.network.dtos

/** A bank that can pay an SBP QR link: url is its deep-link template with {QRC_ID}. */
data class SbpBankMember(
    val name: String,
    val url: String,
    val schema: String,
    val logoUrl: String?,
)
