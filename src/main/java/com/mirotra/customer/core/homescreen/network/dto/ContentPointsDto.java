package com.mirotra.customer.core.homescreen.network.dto;

/**
 * Content of the points block: the customer's points balance.
 */
public class ContentPointsDto {
    public Double points;
}
