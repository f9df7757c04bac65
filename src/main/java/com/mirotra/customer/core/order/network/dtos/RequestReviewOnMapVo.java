/*
 * Holds a free-text request together with the list of review services to show for it, as an
 * immutable value. `copy` builds a new instance from two explicit values. `copy$default` fills in
 * the current values according to a bit mask and then goes through `copy`. `equals` compares both
 * fields, and `hashCode` combines the same two fields, so equal values hash alike.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.util.List;
import java.util.Objects;

public final class RequestReviewOnMapVo {
    public static final int MAX_REVIEW_SERVICES = 8;

    private final String textForRequest;
    private final List<ReviewServiceVo> reviewServices;

    public RequestReviewOnMapVo(String textForRequest, List<ReviewServiceVo> reviewServices) {
        this.textForRequest = textForRequest;
        this.reviewServices = reviewServices;
    }

    /**
     * Copies the value; bit 1 of the mask keeps the current text, bit 2 keeps the current services.
     */
    public static RequestReviewOnMapVo copy$default(RequestReviewOnMapVo vo, String textForRequest, List reviewServices, int mask, Object marker) {
        // Example: mask 1 keeps this text and takes the passed list, mask 2 does the opposite, and
        // mask 3 yields a value equal to `vo`; the last parameter is not read by this method.
        return vo.copy((mask & 1) != 0 ? vo.textForRequest : textForRequest, (mask & 2) != 0 ? vo.reviewServices : reviewServices);
    }

    public final String component1() {
        return textForRequest;
    }

    public final List<ReviewServiceVo> component2() {
        return reviewServices;
    }

    /**
     * The list is stored as given, so the copy and the original share the same list object.
     */
    public final RequestReviewOnMapVo copy(String textForRequest, List<ReviewServiceVo> reviewServices) {
        return new RequestReviewOnMapVo(textForRequest, reviewServices);
    }

    public List<ReviewServiceVo> getReviewServicesList(){
        return reviewServices;
    }

    public String getTextForRequestValue(){
        return textForRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RequestReviewOnMapVo)) {
            return false;
        }
        RequestReviewOnMapVo other = (RequestReviewOnMapVo) o;
        // Both comparisons go through `Objects.equals`, so two instances whose text is null on
        // both sides still match.
        if (!Objects.equals(textForRequest, other.textForRequest)) {
            return false;
        }
        if (!Objects.equals(reviewServices, other.reviewServices)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Text hash times 31 plus the list hash; the list hash depends on the list's current
        // elements.
        return textForRequest.hashCode() * 31 + reviewServices.hashCode();
    }

    @Override
    public String toString() {
        return "RequestReviewOnMapVo(textForRequest=" + textForRequest + ", reviewServices=" + reviewServices + ")";
    }
}
