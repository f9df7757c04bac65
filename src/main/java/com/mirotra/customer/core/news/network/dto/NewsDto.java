package com.mirotra.customer.core.news.network.dto;

import com.mirotra.customer.core.common.models.Identifiable;

import java.util.Date;

/**
 * A news item in the list; image is an image id.
 */
public class NewsDto implements Identifiable {
    public String newsId;
    public String title;
    public String image;
    public Date publishDate;

    @Override
    public String getId() {
        return newsId;
    }
}
