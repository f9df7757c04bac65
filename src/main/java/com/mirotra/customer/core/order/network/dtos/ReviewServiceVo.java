/*
 * Pairs one review source with the link used to open it, as an immutable value. `copy$default`
 * picks between current and passed values by bit mask before calling `copy`. Equality and hash are
 * based on both fields.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.util.Objects;

public final class ReviewServiceVo {

    public static final int DEFAULT_CODE = 0;

    private final ReviewSource service;

    private final String url;

    public ReviewServiceVo(ReviewSource service, String url) {
        this.service = service;
        this.url = url;
    }

    /**
     * Copies the value; bit 1 of the mask keeps the current service, bit 2 keeps the current url.
     */
    public static ReviewServiceVo copy$default(ReviewServiceVo vo, ReviewSource service, String url, int mask, Object marker) {
        // Example: mask 2 takes the passed service but keeps this url, while mask 0 uses both
        // passed values.
        return vo.copy((mask & 1) != 0 ? vo.service : service, (mask & 2) != 0 ? vo.url : url);
    }

    public final ReviewSource component1() {
        return service;
    }

    public final String component2() {
        return url;
    }

    public final ReviewServiceVo copy(ReviewSource service, String url) {
        return new ReviewServiceVo(service, url);
    }

    public final ReviewSource getServiceValue(){
        return service;
    }

    public final String getUrlValue(){
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReviewServiceVo)) {
            return false;
        }
        ReviewServiceVo other = (ReviewServiceVo) o;
        // Enum constants are singletons, so comparing by reference is enough here.
        if (service != other.service) {
            return false;
        }
        if (!Objects.equals(url, other.url)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same 31-based combination as `RequestReviewOnMapVo`, so equal values give equal hashes.
        return service.hashCode() * 31 + url.hashCode();
    }

    @Override
    public String toString() {
        return "ReviewServiceVo(service=" + service + ", url=" + url + ")";
    }
}
