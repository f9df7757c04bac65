/*
 * Describes, as read by Gson, a prompt text plus up to five optional links to external review
 * services, and turns them into a RequestReviewOnMapVo. Each service is a ReviewService wrapping
 * one URL string, and any of the five may be null, while the text passes through o_2.h in the main
 * constructor and in copy. buildReviewRequest walks the five sources in a fixed order, combines
 * each with its URL or null, filters the entries, and maps the rest into ReviewServiceVo items.
 * Equality, hashing and copying cover the text and all five services.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

import ik.j_2;
import ik.p_2;

import java.util.ArrayList;
import java.util.Iterator;

import jk.r_2;

import vk.g_2;
import vk.o_2;

public final class RequestReviewOnMapDto {
    public static final int $stable = 0;
    @SerializedName("doubleGis")
    private final ReviewService doubleGis;
    @SerializedName("googleMaps")
    private final ReviewService googleMaps;
    @SerializedName("googleReviews")
    private final ReviewService googleReviews;
    @SerializedName("textForRequestReviewOnMap")
    private final String textForRequestReviewOnMap;
    @SerializedName("tripAdvisor")
    private final ReviewService tripAdvisor;
    @SerializedName("yandex")
    private final ReviewService yandex;

    /**
     * Wraps a single URL; its constructor and copy pass the url to o_2.h, and its hash is exactly
     * the hash of that string.
     */
    public static final class ReviewService {
        public static final int $stable = 0;
        @SerializedName("url")
        private final String url;

        /**
         * Mask bit 1 keeps the current url; with mask 0, the str argument is used.
         */
        public static ReviewService copy$default(ReviewService reviewService, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = reviewService.url;
            }
            return reviewService.copy(str);
        }

        public final String component1() {
            return this.url;
        }

        public final ReviewService copy(String url) {
            o_2.h(url, "url");
            return new ReviewService(url);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ReviewService)) {
                return false;
            }
            return o_2.c(this.url, ((ReviewService) other).url);
        }

        @Override
        public int hashCode() {
            return this.url.hashCode();
        }

        @Override
        public String toString() {
            return "ReviewService(url=" + this.url + ")";
        }

        public ReviewService(String url) {
            o_2.h(url, "url");
            this.url = url;
        }

        public final String getUrl() {
            return this.url;
        }
    }

    /**
     * Mask bits follow the copy parameter order, not the field declaration order: 1 text, 2
     * yandex, 4 doubleGis, 8 googleMaps, 16 tripAdvisor, 32 googleReviews. For example, mask 62
     * keeps all five services and takes only the text from str.
     */
    public static RequestReviewOnMapDto copy$default(RequestReviewOnMapDto requestReviewOnMapDto, String str, ReviewService reviewService, ReviewService reviewService2, ReviewService reviewService3, ReviewService reviewService4, ReviewService reviewService5, int i, Object obj) {
        if ((i & 1) != 0) {
            str = requestReviewOnMapDto.textForRequestReviewOnMap;
        }
        if ((i & 2) != 0) {
            reviewService = requestReviewOnMapDto.yandex;
        }
        ReviewService reviewService6 = reviewService;
        if ((i & 4) != 0) {
            reviewService2 = requestReviewOnMapDto.doubleGis;
        }
        ReviewService reviewService7 = reviewService2;
        if ((i & 8) != 0) {
            reviewService3 = requestReviewOnMapDto.googleMaps;
        }
        ReviewService reviewService8 = reviewService3;
        if ((i & 16) != 0) {
            reviewService4 = requestReviewOnMapDto.tripAdvisor;
        }
        ReviewService reviewService9 = reviewService4;
        if ((i & 32) != 0) {
            reviewService5 = requestReviewOnMapDto.googleReviews;
        }
        return requestReviewOnMapDto.copy(str, reviewService6, reviewService7, reviewService8, reviewService9, reviewService5);
    }

    /**
     * component1 to component6 follow the constructor order text, yandex, doubleGis, googleMaps,
     * tripAdvisor, googleReviews, which differs from the alphabetical field order above.
     */
    public final String component1() {
        return this.textForRequestReviewOnMap;
    }

    public final ReviewService component2() {
        return this.yandex;
    }

    public final ReviewService component3() {
        return this.doubleGis;
    }

    public final ReviewService component4() {
        return this.googleMaps;
    }

    public final ReviewService component5() {
        return this.tripAdvisor;
    }

    public final ReviewService component6() {
        return this.googleReviews;
    }

    /**
     * Only the text goes through o_2.h; any of the five services may be passed as null.
     */
    public final RequestReviewOnMapDto copy(String textForRequestReviewOnMap, ReviewService yandex, ReviewService doubleGis, ReviewService googleMaps, ReviewService tripAdvisor, ReviewService googleReviews) {
        o_2.h(textForRequestReviewOnMap, "textForRequestReviewOnMap");
        return new RequestReviewOnMapDto(textForRequestReviewOnMap, yandex, doubleGis, googleMaps, tripAdvisor, googleReviews);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestReviewOnMapDto)) {
            return false;
        }
        RequestReviewOnMapDto requestReviewOnMapDto = (RequestReviewOnMapDto) other;
        return o_2.c(this.textForRequestReviewOnMap, requestReviewOnMapDto.textForRequestReviewOnMap) && o_2.c(this.yandex, requestReviewOnMapDto.yandex) && o_2.c(this.doubleGis, requestReviewOnMapDto.doubleGis) && o_2.c(this.googleMaps, requestReviewOnMapDto.googleMaps) && o_2.c(this.tripAdvisor, requestReviewOnMapDto.tripAdvisor) && o_2.c(this.googleReviews, requestReviewOnMapDto.googleReviews);
    }

    @Override
    public int hashCode() {
        // Starts from the text hash and adds each service in constructor order, with a null
        // service adding 0 before the next multiply by 31. With all five services null, the result
        // is text.hashCode() times 31 to the fifth power, wrapping in int arithmetic.
        int hashCode = this.textForRequestReviewOnMap.hashCode() * 31;
        ReviewService reviewService = this.yandex;
        int hashCode2 = (hashCode + (reviewService == null ? 0 : reviewService.hashCode())) * 31;
        ReviewService reviewService2 = this.doubleGis;
        int hashCode3 = (hashCode2 + (reviewService2 == null ? 0 : reviewService2.hashCode())) * 31;
        ReviewService reviewService3 = this.googleMaps;
        int hashCode4 = (hashCode3 + (reviewService3 == null ? 0 : reviewService3.hashCode())) * 31;
        ReviewService reviewService4 = this.tripAdvisor;
        int hashCode5 = (hashCode4 + (reviewService4 == null ? 0 : reviewService4.hashCode())) * 31;
        ReviewService reviewService5 = this.googleReviews;
        return hashCode5 + (reviewService5 != null ? reviewService5.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RequestReviewOnMapDto(textForRequestReviewOnMap=" + this.textForRequestReviewOnMap + ", yandex=" + this.yandex + ", doubleGis=" + this.doubleGis + ", googleMaps=" + this.googleMaps + ", tripAdvisor=" + this.tripAdvisor + ", googleReviews=" + this.googleReviews + ")";
    }

    /**
     * Services arrive under generic parameter names in the order yandex, doubleGis, googleMaps,
     * tripAdvisor, googleReviews, so callers must pass them positionally in exactly that order.
     */
    public RequestReviewOnMapDto(String textForRequestReviewOnMap, ReviewService reviewService, ReviewService reviewService2, ReviewService reviewService3, ReviewService reviewService4, ReviewService reviewService5) {
        o_2.h(textForRequestReviewOnMap, "textForRequestReviewOnMap");
        this.textForRequestReviewOnMap = textForRequestReviewOnMap;
        this.yandex = reviewService;
        this.doubleGis = reviewService2;
        this.googleMaps = reviewService3;
        this.tripAdvisor = reviewService4;
        this.googleReviews = reviewService5;
    }

    /**
     * When bit 1 of i is set, the text argument is ignored and the empty string is used instead;
     * the five services are always passed through as given, and the marker argument is not read.
     */
    public RequestReviewOnMapDto(String str, ReviewService reviewService, ReviewService reviewService2, ReviewService reviewService3, ReviewService reviewService4, ReviewService reviewService5, int i, g_2 defaultConstructorMarker) {
        this((i & 1) != 0 ? "" : str, reviewService, reviewService2, reviewService3, reviewService4, reviewService5);
    }

    public final String getTextForRequestReviewOnMap() {
        return this.textForRequestReviewOnMap;
    }

    public final ReviewService getYandex() {
        return this.yandex;
    }

    public final ReviewService getDoubleGis() {
        return this.doubleGis;
    }

    public final ReviewService getGoogleMaps() {
        return this.googleMaps;
    }

    public final ReviewService getTripAdvisor() {
        return this.tripAdvisor;
    }

    public final ReviewService getGoogleReviews() {
        return this.googleReviews;
    }

    // Keeps only the services that have a URL, in fixed source order
    public final RequestReviewOnMapVo buildReviewRequest() {
        // The text is carried over unchanged into the result.
        String str = this.textForRequestReviewOnMap;
        // Lists the five sources in the fixed order yandex, doubleGis, googleMaps, tripAdvisor,
        // googleReviews, each combined with its service URL, or with null when that service field
        // is null; this order becomes the order of the returned list.
        Iterable listOf = (Iterable) r_2.p(new j_2[]{p_2.a(ReviewSource.YANDEX, this.yandex != null ? this.yandex.getUrl() : null), p_2.a(ReviewSource.DOUBLE_GIS, this.doubleGis != null ? this.doubleGis.getUrl() : null), p_2.a(ReviewSource.GOOGLE_MAPS, this.googleMaps != null ? this.googleMaps.getUrl() : null), p_2.a(ReviewSource.TRIP_ADVISOR, this.tripAdvisor != null ? this.tripAdvisor.getUrl() : null), p_2.a(ReviewSource.GOOGLE_REVIEWS, this.googleReviews != null ? this.googleReviews.getUrl() : null)});
        ArrayList arrayList2 = new ArrayList();
        Iterator it = listOf.iterator();
        // Keeps, in their original order, only the entries whose d() is non-null; an entry that
        // fails the test is dropped rather than replaced.
        while (it.hasNext()) {
            Object next = it.next();
            j_2 pair = (j_2) next;
            if (pair.d() != null) {
                arrayList2.add(next);
            }
        }
        // Reads the source from a() and the URL from b() of each kept entry and builds one
        // ReviewServiceVo per entry, so the output has the same count and order as arrayList2.
        ArrayList<ReviewServiceVo> arrayList3 = new ArrayList<>(r_2.w(arrayList2, 10));
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            j_2 pair2 = (j_2) it2.next();
            ReviewSource reviewSource = (ReviewSource) pair2.a();
            String str2 = (String) pair2.b();
            // A null URL is replaced here by the empty string, so ReviewServiceVo never receives
            // null.
            if (str2 == null) {
                str2 = "";
            }
            arrayList3.add(new ReviewServiceVo(reviewSource, str2));
        }
        // Returns a new object holding the text and the mapped list; when every entry fails the
        // filter, the list is empty rather than null.
        return new RequestReviewOnMapVo(str, arrayList3);
    }
}
