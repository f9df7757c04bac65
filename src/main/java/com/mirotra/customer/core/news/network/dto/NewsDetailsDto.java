package com.mirotra.customer.core.news.network.dto;

/**
 * A news item with its HTML body.
 */
public class NewsDetailsDto extends NewsDto {
    public String body;
}
