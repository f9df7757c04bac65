/*
 * Renders the home screen news as a list of cards, one per entry, each as wide as the screen.
 * HomeScreenNewsListView reads the news list and an image map from the view model as two states.
 * When the list is not empty, it builds the list through NewsRowContent, which hands each index to
 * NewsItemContent. NewsItemContent looks up that entry's image and calls HomeScreenNewsItemView.
 * The item view draws a card 192 tall with the image or a placeholder, a corner badge and a
 * caption, and opens the news on click. Both composables register a callback that calls them again
 * with their captured arguments.
 */
package com.mirotra.customer.core.homescreen.view;

import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.ui.platform.b1_2;

import b0.c0_2;
import b0.p0_2;

import com.mirotra.customer.core.common.helpers.BorderedBoxHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.homescreen.models.NewsListViewModel;
import com.mirotra.customer.core.homescreen.network.dto.ContentNewsDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import g2.g0_2;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import jk.k0_2;

import l0.v2_2;

import l1.t3_2;

import s0.d2_2;
import s0.n2_2;
import s0.o3_2;
import s0.p2_2;

import y1.d0_2;

public final class HomeScreenNewsListViewKt {

    /**
     * Draws one news card; image may be null, and then the news_title_placeholder drawable is
     * shown instead. screenWidth is used as the card width as is, so callers pass the full width
     * each card should take.
     */
    public static final void HomeScreenNewsItemView(ContentNewsDto news, t3_2 image, float screenWidth, s0.k_2 parentComposer, int changed) {
        vk.o_2.h(news, "news");
        s0.k_2 composer = parentComposer.t(-1980475064);
        if (s0.n_2.G()) {
            s0.n_2.S(-1980475064, changed, -1,
                    "com.mirotra.customer.core.homescreen.view.HomeScreenNewsItemView (HomeScreenNewsListView.kt:87)");
        }
        // Painter for the fallback branch inside NewsCardContent, used only when image is null.
        o1.c_2 placeholder = d2.e_2.d(R.drawable.news_title_placeholder, composer, 6);
        // OpenNewsClick needs this Context for NavigationHelper.openNews.
        Context context = (Context) composer.T(b1_2.g());
        androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
        androidx.compose.ui.e_2 widthModifier = androidx.compose.foundation.layout.t_2.r(modifierCompanion, screenWidth);
        // Reused for the outer box here and for the clickable card further down, so both heights
        // match at 192.
        float cardHeight = 192;
        androidx.compose.ui.e_2 boxModifier = androidx.compose.foundation.layout.t_2.i(widthModifier, t2.h_2.l(cardHeight));
        // Outer box holding the card
        composer.e(733328855);
        d0_2 boxPolicy = androidx.compose.foundation.layout.f_2.g(f1.b_2.a.n(), false, composer, 0);
        composer.e(-1323940314);
        int boxHash = s0.i_2.a(composer, 0);
        s0.v_2 boxLocals = composer.G();
        a2.g_2.a_2 nodeCompanion = a2.g_2.g0;
        uk.a_2 boxConstructor = nodeCompanion.a();
        uk.q_2 boxSkippable = y1.v_2.b(boxModifier);
        if (!(composer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        composer.v();
        if (composer.m()) {
            composer.S(boxConstructor);
        } else {
            composer.I();
        }
        s0.k_2 boxUpdater = s0.t3_2.a(composer);
        s0.t3_2.b(boxUpdater, boxPolicy, nodeCompanion.e());
        s0.t3_2.b(boxUpdater, boxLocals, nodeCompanion.g());
        uk.p_2 boxSetHash = nodeCompanion.b();
        if (boxUpdater.m() || !vk.o_2.c(boxUpdater.f(), boxHash)) {
            boxUpdater.J(boxHash);
            boxUpdater.o(boxHash, boxSetHash);
        }
        boxSkippable.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;
        // Used for both side paddings of the clickable card, the same 12 on each side.
        float horizontalPadding = 12;
        // Opens the news details on click
        final class OpenNewsClick extends vk.p_2 implements uk.a_2 {
            @Override
            public Object invoke() {
                onClick();
                return ik.t_2.a;
            }

            /**
             * Reads the captured context and news when the click happens, and passes the entry's
             * id and name on.
             */
            public final void onClick() {
                Context clickContext = context;
                ContentNewsDto dto = news;
                NavigationHelper.openNews(clickContext, dto.id, dto.name);
            }

            OpenNewsClick() {
                super(0);
            }
        }
        // Card content: image, corner badge and caption with title and date
        final class NewsCardContent extends vk.p_2 implements uk.p_2 {
            NewsCardContent() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o2) {
                invoke((s0.k_2) o, ((Number) o2).intValue());
                return ik.t_2.a;
            }

            /**
             * Example: cardChanged 2 gives 2 & 0xb = 2, so D() runs when cardComposer.w() is true;
             * cardChanged 3 gives 3, so the card body is always emitted.
             */
            public final void invoke(s0.k_2 cardComposer, int cardChanged) {
                if ((cardChanged & 0xb) == 2 && cardComposer.w()) {
                    cardComposer.D();
                } else {
                    if (s0.n_2.G()) {
                        s0.n_2.S(1792050495, cardChanged, -1,
                                "com.mirotra.customer.core.homescreen.view.HomeScreenNewsItemView.<anonymous>.<anonymous> (HomeScreenNewsListView.kt:105)");
                    }
                    androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_5;
                    androidx.compose.ui.e_2 fillModifier = androidx.compose.foundation.layout.t_2.f(companion, 0.0F, 1, null);
                    t3_2 newsImage = image;
                    o1.c_2 placeholderPainter = placeholder;
                    ContentNewsDto dto = news;
                    cardComposer.e(733328855);
                    f1.b_2.a_2 alignment = f1.b_2.a;
                    d0_2 imagePolicy = androidx.compose.foundation.layout.f_2.g(alignment.n(), false, cardComposer, 0);
                    cardComposer.e(-1323940314);
                    int imageHash = s0.i_2.a(cardComposer, 0);
                    s0.v_2 imageLocals = cardComposer.G();
                    a2.g_2.a_2 nodes = a2.g_2.g0;
                    uk.a_2 imageConstructor = nodes.a();
                    uk.q_2 imageSkippable = y1.v_2.b(fillModifier);
                    if (!(cardComposer.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    cardComposer.v();
                    if (cardComposer.m()) {
                        cardComposer.S(imageConstructor);
                    } else {
                        cardComposer.I();
                    }
                    s0.k_2 imageUpdater = s0.t3_2.a(cardComposer);
                    s0.t3_2.b(imageUpdater, imagePolicy, nodes.e());
                    s0.t3_2.b(imageUpdater, imageLocals, nodes.g());
                    uk.p_2 imageSetHash = nodes.b();
                    if (imageUpdater.m() || !vk.o_2.c(imageUpdater.f(), imageHash)) {
                        imageUpdater.J(imageHash);
                        imageUpdater.o(imageHash, imageSetHash);
                    }
                    imageSkippable.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                    cardComposer.e(2058660585);
                    b0.d_2 innerBoxScope = androidx.compose.foundation.layout.h_2.a;
                    // A null image, for example when the map has no entry for the entry's image
                    // id, falls back to the placeholder painter with its own content description.
                    if (newsImage != null) {
                        cardComposer.e(-851476712);
                        w.u_2.b(newsImage, "news", androidx.compose.foundation.layout.t_2.f(companion, 0.0F, 1, null), null,
                                y1.f_2.a.a(), 0.0F, null, 0, cardComposer, 25016, 232);
                        cardComposer.O();
                    } else {
                        cardComposer.e(-851189776);
                        w.u_2.a(placeholderPainter, "Placeholder", androidx.compose.foundation.layout.t_2.f(companion, 0.0F, 1, null), null,
                                y1.f_2.a.a(), 0.0F, null, cardComposer, 25016, 104);
                        cardComposer.O();
                    }
                    // The badge is placed by alignment.m() with top and end offsets of 16 and a
                    // corner of 15, and its content comes from NewsListComposableSingletons.
                    androidx.compose.ui.e_2 badgeAlign = innerBoxScope.d(companion, alignment.m());
                    float edgePadding = 16;
                    float endPadding = t2.h_2.l(edgePadding);
                    androidx.compose.ui.e_2 badgeModifier = i1.e_2.a(androidx.compose.foundation.layout.q_2.m(badgeAlign, 0.0F,
                            t2.h_2.l(edgePadding), endPadding, 0.0F, 9, null), h0.g_2.c(t2.h_2.l(15)));
                    long badgeColor = d2.b_2.a(R.color.background_secondary, cardComposer, 6);
                    float smallGap = 4;
                    l0.w_2.a(badgeModifier, null, badgeColor, 0L, null, t2.h_2.l(smallGap), NewsListComposableSingletons.INSTANCE.badgeContent(), cardComposer, 1769472, 26);
                    // The caption takes the background_primary colour, with 17 passed for two of
                    // the four corner arguments, and is placed by alignment.b() inside the image
                    // box.
                    androidx.compose.ui.e_2 captionModifier = i1.a_2.a(androidx.compose.foundation.layout.t_2.v(androidx.compose.foundation.layout.t_2.h(companion,
                            0.0F, 1, null), null, false, 3, null), 0.82F);
                    long captionColor = d2.b_2.a(R.color.background_primary, cardComposer, 6);
                    float captionCorner = 17;
                    float captionCornerDp = t2.h_2.l(captionCorner);
                    androidx.compose.ui.e_2 captionBoxModifier = innerBoxScope.d(androidx.compose.foundation.layout.q_2.k(androidx.compose.foundation.c_2.a(captionModifier,
                            captionColor, h0.g_2.e(0.0F, 0.0F, t2.h_2.l(captionCorner), captionCornerDp, 3, null)), 0.0F, 0.0F, 3, null), alignment.b());
                    cardComposer.e(733328855);
                    d0_2 captionPolicy = androidx.compose.foundation.layout.f_2.g(alignment.n(), false, cardComposer, 0);
                    cardComposer.e(-1323940314);
                    int captionHash = s0.i_2.a(cardComposer, 0);
                    s0.v_2 captionLocals = cardComposer.G();
                    uk.a_2 captionConstructor = nodes.a();
                    uk.q_2 captionSkippable = y1.v_2.b(captionBoxModifier);
                    if (!(cardComposer.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    cardComposer.v();
                    if (cardComposer.m()) {
                        cardComposer.S(captionConstructor);
                    } else {
                        cardComposer.I();
                    }
                    s0.k_2 captionUpdater = s0.t3_2.a(cardComposer);
                    s0.t3_2.b(captionUpdater, captionPolicy, nodes.e());
                    s0.t3_2.b(captionUpdater, captionLocals, nodes.g());
                    uk.p_2 captionSetHash = nodes.b();
                    if (captionUpdater.m() || !vk.o_2.c(captionUpdater.f(), captionHash)) {
                        captionUpdater.J(captionHash);
                        captionUpdater.o(captionHash, captionSetHash);
                    }
                    captionSkippable.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                    cardComposer.e(2058660585);
                    // The column uses the same 16 as the badge for its horizontal inset, with 8 as
                    // its vertical inset.
                    androidx.compose.ui.e_2 columnModifier = androidx.compose.foundation.layout.q_2.j(innerBoxScope.d(androidx.compose.foundation.layout.t_2.h(companion,
                            0.0F, 1, null), alignment.b()), t2.h_2.l(edgePadding), t2.h_2.l(8));
                    cardComposer.e(-483455358);
                    d0_2 columnPolicy = b0.h_2.a(b0.c_2.a.g(), alignment.j(), cardComposer, 0);
                    cardComposer.e(-1323940314);
                    int columnHash = s0.i_2.a(cardComposer, 0);
                    s0.v_2 columnLocals = cardComposer.G();
                    uk.a_2 columnConstructor = nodes.a();
                    uk.q_2 columnSkippable = y1.v_2.b(columnModifier);
                    if (!(cardComposer.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    cardComposer.v();
                    if (cardComposer.m()) {
                        cardComposer.S(columnConstructor);
                    } else {
                        cardComposer.I();
                    }
                    s0.k_2 columnUpdater = s0.t3_2.a(cardComposer);
                    s0.t3_2.b(columnUpdater, columnPolicy, nodes.e());
                    s0.t3_2.b(columnUpdater, columnLocals, nodes.g());
                    uk.p_2 columnSetHash = nodes.b();
                    if (columnUpdater.m() || !vk.o_2.c(columnUpdater.f(), columnHash)) {
                        columnUpdater.J(columnHash);
                        columnUpdater.o(columnHash, columnSetHash);
                    }
                    columnSkippable.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                    cardComposer.e(2058660585);
                    b0.j_2 columnScope = b0.j_2.a;
                    // Title, at most two lines
                    String name = dto.name;
                    // A null name becomes empty text, so the text call always gets a string.
                    if (name == null) {
                        name = "";
                    }
                    long titleSize = t2.w_2.f(14);
                    long titleLineHeight = t2.w_2.f(20);
                    l2.p_2.a_2 fontWeights = l2.p_2.b;
                    l2.p_2 titleWeight = fontWeights.i();
                    long titleColor = d2.b_2.a(R.color.text_on_primary, cardComposer, 6);
                    r2.j_2.a_2 textAligns = r2.j_2.b;
                    int titleAlign = textAligns.f();
                    // Only colour, size 14, weight, alignment and line height 20 are set here; the
                    // date style below follows the same pattern with 12 and 16.
                    g0_2 titleStyle = new g0_2(titleColor, titleSize, titleWeight, null, null, null, null, 0L, null, null, null, 0L, null, null,
                            null, titleAlign, 0, titleLineHeight, null, null, null, 0, 0, null, 16613368, null);
                    r2.t_2.a_2 overflows = r2.t_2.a;
                    int titleOverflow = overflows.b();
                    v2_2.b(name, androidx.compose.foundation.layout.t_2.h(companion, 0.0F, 1, null), 0L, 0L, null, null,
                            null, 0L, null, null, 0L, titleOverflow, false, 2, 0, null, titleStyle, cardComposer, 48, 3120, 55292);
                    // A gap of 4, the same smallGap passed to the badge, between title and date.
                    p0_2.a(androidx.compose.foundation.layout.t_2.i(companion, t2.h_2.l(smallGap)), cardComposer, 6);
                    // Publish date, one line
                    String formattedDate = DateFormatter.formatDate(dto.publishDate);
                    // A null result from DateFormatter shows as empty text.
                    String dateText = formattedDate == null ? "" : formattedDate;
                    long dateSize = t2.w_2.f(12);
                    long dateLineHeight = t2.w_2.f(16);
                    l2.p_2 dateWeight = fontWeights.d();
                    long dateColor = d2.b_2.a(R.color.text_on_primary, cardComposer, 6);
                    int dateAlign = textAligns.f();
                    g0_2 dateStyle = new g0_2(dateColor, dateSize, dateWeight, null, null, null, null, 0L, null, null, null, 0L, null, null,
                            null, dateAlign, 0, dateLineHeight, null, null, null, 0, 0, null, 16613368, null);
                    int dateOverflow = overflows.b();
                    v2_2.b(dateText, androidx.compose.foundation.layout.t_2.h(companion, 0.0F, 1, null), 0L, 0L, null, null, null,
                            0L, null, null, 0L, dateOverflow, false, 1, 0, null, dateStyle, cardComposer, 48, 3120, 55292);
                    // These twelve calls close, innermost first, the column, the caption box and
                    // the image box opened above, four calls each, in the reverse of their opening
                    // order.
                    cardComposer.O();
                    cardComposer.P();
                    cardComposer.O();
                    cardComposer.O();
                    cardComposer.O();
                    cardComposer.P();
                    cardComposer.O();
                    cardComposer.O();
                    cardComposer.O();
                    cardComposer.P();
                    cardComposer.O();
                    cardComposer.O();
                    if (s0.n_2.G()) {
                        s0.n_2.R();
                    }
                }
            }
        }
        // The clickable card gets a side padding of 12, the decoration from
        // BorderedBoxHelper.decorated, OpenNewsClick as its click action, then width screenWidth
        // and height 192. NewsCardContent supplies its body under key 1792050495, the same key
        // NewsCardContent passes when tracing.
        l0.w_2.a(androidx.compose.foundation.layout.t_2.i(androidx.compose.foundation.layout.t_2.r(androidx.compose.foundation.e_2.e(BorderedBoxHelper.decorated(androidx.compose.foundation.layout.q_2.m(modifierCompanion,
                t2.h_2.l(horizontalPadding), 0.0F, t2.h_2.l(horizontalPadding), 0.0F, 10, null), 0L, 0.0F, 0.0F, 0.0F, 0.0F, composer, 6, 31), false, null,
                null, new OpenNewsClick(), 7, null), screenWidth), t2.h_2.l(cardHeight)), null, 0L, 0L, null, t2.h_2.l(0),
                a1.c_2.b(composer, 1792050495, true, new NewsCardContent()), composer, 1769472, 30);
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        if (s0.n_2.G()) {
            s0.n_2.R();
        }
        // Re-run this composable when its scope is invalidated
        n2_2 scope = composer.B();
        if (scope != null) {
            final class ItemRecompose extends vk.p_2 implements uk.p_2 {
                ItemRecompose() {
                    super(2);
                }

                @Override
                public Object invoke(Object o, Object o2) {
                    invoke((s0.k_2) o, ((Number) o2).intValue());
                    return ik.t_2.a;
                }

                /**
                 * Ignores the incoming int and calls the item view again with the captured news,
                 * image and width, passing changed with its lowest bit set.
                 */
                public final void invoke(s0.k_2 recomposer, int ignored) {
                    HomeScreenNewsListViewKt.HomeScreenNewsItemView(news, image, screenWidth, recomposer, d2_2.a(changed | 1));
                }
            }
            scope.a(new ItemRecompose());
        }
    }

    /**
     * Shows nothing when the news list is empty; otherwise it emits the cards with a spacing of 12
     * between them. Each card is as wide as Configuration.screenWidthDp.
     */
    public static final void HomeScreenNewsListView(NewsListViewModel viewModel, s0.k_2 parentComposer, int changed) {
        int dirty = changed;
        vk.o_2.h(viewModel, "viewModel");
        s0.k_2 composer = parentComposer.t(303209599);
        // Example: changed 0 and R(viewModel) false give dirty 2, and 2 & 0xb = 2 allows the D()
        // path; R true gives 4, and 4 & 0xb = 0 forces the body to run.
        if ((changed & 0xe) == 0) {
            dirty = (composer.R(viewModel) ? 4 : 2) | changed;
        }
        if ((dirty & 0xb) == 2 && composer.w()) {
            composer.D();
        } else {
            if (s0.n_2.G()) {
                s0.n_2.S(303209599, dirty, -1,
                        "com.mirotra.customer.core.homescreen.view.HomeScreenNewsListView (HomeScreenNewsListView.kt:54)");
            }
            // News and images come from two separate sources. A card's image is found only once
            // imagesState holds an entry for that entry's image id.
            o3_2 newsState = b1.b_2.a(viewModel.getNews(), jk.r_2.n(), composer, 56);
            o3_2 imagesState = b1.b_2.a(viewModel.getImages(), k0_2.g(), composer, 56);
            float screenWidth = t2.h_2.l(((Configuration) composer.T(b1_2.f())).screenWidthDp);
            float itemSpacing = t2.h_2.l(12);
            // With an empty list nothing in this block runs, so no list state, fling behaviour or
            // row content is created.
            if (!((Collection) getNewsList(newsState)).isEmpty()) {
                c0.z_2 listState = c0.a0_2.c(0, 0, composer, 0, 3);
                x.w_2 flingBehavior = z.f_2.e(listState, composer, 0);
                androidx.compose.ui.e_2 listModifier = androidx.compose.foundation.layout.t_2.h(androidx.compose.ui.e_2.a_5, 0.0F,
                        1, null);
                c0_2 contentPadding = androidx.compose.foundation.layout.q_2.c(0.0F, 0.0F, 3, null);
                b0.c_2.f_2 arrangement = b0.c_2.a.n(itemSpacing);
                composer.e(970793572);
                // The non-short-circuit | runs all three calls even when the first returns true.
                boolean invalid = composer.R(newsState) | composer.R(imagesState) | composer.g(screenWidth);
                Object remembered = composer.f();
                // A new NewsRowContent is built when invalid is true or nothing is stored yet (the
                // sentinel from s0.k_2.a.a()); otherwise the stored one is reused.
                if (invalid || remembered == s0.k_2.a.a()) {
                    // Builds one item per news entry
                    final class NewsRowContent extends vk.p_2 implements uk.l_2 {
                        NewsRowContent() {
                            super(1);
                        }

                        /**
                         * Reads the news list when it is invoked, not when it is built. It gives
                         * the same list to the content-type mapper and to NewsItemContent, so the
                         * count and every index refer to one list.
                         */
                        public final void content(c0.w_2 $this$LazyRow) {
                            vk.o_2.h($this$LazyRow, "$this$LazyRow");
                            List list = HomeScreenNewsListViewKt.unwrapNewsList(newsState);
                            float itemWidth = screenWidth;
                            o3_2 images = imagesState;
                            NullItemKey contentType = NullItemKey.INSTANCE;
                            // Keys are null, and each item's content type is NullItemKey applied
                            // to its entry, which is null for every index.
                            $this$LazyRow.b(list.size(), null, new IndexedContentTypeMapper(contentType, list),
                                    a1.c_2.c(-632812321, true, new NewsItemContent(list, itemWidth, images)));
                        }

                        @Override
                        public Object invoke(Object o) {
                            content((c0.w_2) o);
                            return ik.t_2.a;
                        }
                    }
                    remembered = new NewsRowContent();
                    composer.J(remembered);
                }
                uk.l_2 rowContent = (uk.l_2) remembered;
                composer.O();
                c0.a_2.b(listModifier, listState, contentPadding, false, arrangement, null, flingBehavior, false, rowContent, composer, 24966, 168);
            }
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
        // Re-run this composable when its scope is invalidated
        n2_2 scope = composer.B();
        if (scope != null) {
            final class ListRecompose extends vk.p_2 implements uk.p_2 {
                @Override
                public Object invoke(Object o, Object o2) {
                    invoke((s0.k_2) o, ((Number) o2).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 recomposer, int ignored) {
                    // Calls the list view again with the captured viewModel and changed with its
                    // lowest bit set; the incoming int is unused.
                    HomeScreenNewsListViewKt.HomeScreenNewsListView(viewModel, recomposer, d2_2.a(changed | 1));
                }

                ListRecompose() {
                    super(2);
                }
            }
            scope.a(new ListRecompose());
        }
    }

    /**
     * Casts the state's value to List; a value that is not a List fails here with
     * ClassCastException.
     */
    private static final List<ContentNewsDto> getNewsList(o3_2 state) {
        return (List) state.getValue();
    }

    private static final Map<String, t3_2> getImageMap(o3_2 state) {
        return (Map) state.getValue();
    }

    /**
     * Public wrappers let NewsItemContent, a separate class, read the image state; the row builder
     * uses the news one.
     */
    public static final List unwrapNewsList(o3_2 state) {
        return getNewsList(state);
    }

    public static final Map unwrapImageMap(o3_2 state) {
        return getImageMap(state);
    }
}
