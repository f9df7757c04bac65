package com.mirotra.customer.core.payment.network.dtos;

import java.util.List;

/** The banks that take SBP QR payments. */
public class SbpResponseDto {
    public List<SbpBankMember> members;
}
