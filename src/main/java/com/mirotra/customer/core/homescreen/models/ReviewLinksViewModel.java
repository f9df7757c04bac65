/*
 * Keeps one set of review links and a Boolean visibility flag that starts FALSE. The links are
 * stored as JSON under "reviewLinks" in savedState. The constructor decodes any stored JSON into
 * linksData. saveLinks accepts links only while linksData.e() returns null, writes them back as
 * JSON and turns visibility on. clearReviewLinks empties both linksData and savedState and turns
 * visibility off, so the next saveLinks call is accepted again.
 */
package com.mirotra.customer.core.homescreen.models;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.x0_2;
import androidx.lifecycle.z_2;

import com.google.gson.Gson;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.order.network.dtos.RequestReviewOnMapVo;

import vk.o_2;

public final class ReviewLinksViewModel extends x0_2 {

    private static final String REVIEW_LINKS_KEY = "reviewLinks";

    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_SIZE = 8;

    private final c0_2 linksData;
    private final c0_2 visibilityData;
    private final z_2 visibilityLiveData;
    private final Gson gson;
    private final m0_2 savedState;

    public ReviewLinksViewModel(m0_2 savedState) {
        o_2.h(savedState, "state");
        this.savedState = savedState;
        this.linksData = new c0_2();
        this.visibilityData = new c0_2(Boolean.FALSE);
        // visibilityLiveData is the same object as visibilityData; getVisibility hands it out
        // typed as z_2<Boolean>.
        this.visibilityLiveData = visibilityData;
        this.gson = new Gson();

        // Restore data from saved state
        String jsonString = (String) savedState.e(REVIEW_LINKS_KEY);
        // With no stored string, linksData gets null. Visibility stays FALSE here even when links
        // are restored, and changes only when showLinks runs.
        linksData.o(jsonString != null ? gson.fromJson(jsonString, RequestReviewOnMapVo.class) : null);
    }

    public z_2<RequestReviewOnMapVo> getLinks() {
        return linksData;
    }

    public z_2<Boolean> getVisibility() {
        return visibilityLiveData;
    }

    public void openUrl(BaseActivity context, String url) {
        o_2.h(context, "activity");
        o_2.h(url, "url");
        NavigationHelper.openUrl(context, url);
    }

    public void saveLinks(RequestReviewOnMapVo linksVO) {
        o_2.h(linksVO, "linksVO");

        // While links are held, a second call is ignored. The first links stay until
        // clearReviewLinks passes null, which makes this check pass again.
        if (linksData.e() == null) {
            linksData.o(linksVO);
            savedState.k(REVIEW_LINKS_KEY, new Gson().toJson(linksVO));
            showLinks();
        }
    }

    public void clearReviewLinks() {
        linksData.o(null);
        // The key is removed from savedState as well as linksData, so a later construction from
        // the same state restores nothing.
        savedState.h(REVIEW_LINKS_KEY);
        hideLinks();
    }

    public void showLinks() {
        visibilityData.o(Boolean.TRUE);
    }

    public void hideLinks() {
        visibilityData.o(Boolean.FALSE);
    }

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(vk.g_2 marker) {
            this();
        }
    }
}
