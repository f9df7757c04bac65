package com.mirotra.customer.core.payment.network.dtos;

public class SbpResponseDto {
}
