/*
 * Builds the content for one list index. It takes the news entry at that index and looks up its
 * image in the current image map by image id. It then draws the entry with HomeScreenNewsItemView
 * at the width fixed at construction.
 */
package com.mirotra.customer.core.homescreen.view;

import com.mirotra.customer.core.homescreen.network.dto.ContentNewsDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.util.List;
import java.util.Map;

import l1.t3_2;

import s0.o3_2;

public final class NewsItemContent extends vk.p_2 implements uk.r_2 {
    final List news;
    final float itemWidth;
    final o3_2 imagesState;

    public NewsItemContent(List list, float f, o3_2 state) {
        super(4);
        this.news = list;
        this.itemWidth = f;
        this.imagesState = state;
    }

    /**
     * dirty adds 4 or 2 for itemScope and 32 or 16 for index. Example: changed 128 with both R and
     * i false gives 128|2|16 = 146, so D() runs when composer.w() is true.
     */
    public final void content(c0.b_2 itemScope, int index, s0.k_2 composer, int changed) {
        int dirty;
        if ((changed & 0xe) == 0) {
            dirty = (composer.R(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.i(index) ? 32 : 16;
        }
        if ((dirty & 0x2db) == 146 && composer.w()) {
            composer.D();
        } else {
            if (s0.n_2.G()) {
                s0.n_2.S(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)");
            }
            // news is the same list whose size set the item count, so index stays within its
            // bounds.
            ContentNewsDto dto = (ContentNewsDto) news.get(index);
            composer.e(-21151470);
            Map map = HomeScreenNewsListViewKt.unwrapImageMap(imagesState);
            // A null image makes the lookup key null; an id with no entry in the map gives null,
            // and the item view then shows the placeholder.
            ImageDto image = dto.image;
            HomeScreenNewsListViewKt.HomeScreenNewsItemView(dto, (t3_2) map.get(image != null ? image.imageId : null), itemWidth, composer, 72);
            composer.O();
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
    }

    @Override
    public Object g(Object o, Object o1, Object o2, Object o4) {
        content((c0.b_2) o, ((Number) o1).intValue(), (s0.k_2) o2, ((Number) o4).intValue());
        return ik.t_2.a;
    }
}
