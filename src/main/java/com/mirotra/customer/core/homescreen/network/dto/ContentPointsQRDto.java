package com.mirotra.customer.core.homescreen.network.dto;

/**
 * Content of the QR block: the loyalty card number and the size to show it in (1 is small).
 */
public class ContentPointsQRDto {
    public String cardNo;
    public int size;
}
