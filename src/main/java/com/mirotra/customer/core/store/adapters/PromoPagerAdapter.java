/*
 * Feeds a ViewPager with promo cards that repeat without end. A non-empty list reports
 * Integer.MAX_VALUE pages, and each pager position is folded back onto the list by modulo. Each
 * page inflates the promo layout, shows the promo image or a placeholder, and forwards taps to the
 * PromoClickListener with that page's promo. The page view is the key returned by instantiateItem,
 * matched in isViewFromObject and removed in destroyItem.
 */
package com.mirotra.customer.core.store.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;

import listeners.PromoClickListener;

public class PromoPagerAdapter extends PagerAdapter {
    private List<PromoLessDto> promos;
    private final PromoClickListener listener;

    PromoPagerAdapter(List<PromoLessDto> promos, PromoClickListener listener) {
        this.promos = promos;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A huge count lets the user keep swiping in either direction, while an empty or null list
        // yields no pages, so instantiateItem never divides by a zero size.
        return promos == null || promos.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pagerPosition) {
        // The modulo wraps the position onto the list: with 3 promos, position 7 gives 7 % 3 = 1,
        // the second promo.
        PromoLessDto promo = promos.get(pagerPosition % promos.size());

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflating against the container with attach false applies its layout params, and addView
        // below attaches the page.
        View view = inflater.inflate(R.layout.store_li_promo, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.category_Image);
        view.setOnClickListener(v -> onPromoClicked(promo, v));

        ImageDto imageDto = promo.imageDto;
        if (imageDto != null && imageDto.imageId != null) {
            ImageLoader.load(imageDto.imageId, 300, true)
                    .placeholder(R.drawable.promo_placeholder)
                    .error(R.drawable.promo_placeholder)
                    .into(imageView);
        } else {
            // With no image id, only the placeholder drawable is shown.
            ImageLoader.loadEmpty()
                    .placeholder(R.drawable.promo_placeholder)
                    .into(imageView);

        }

        container.addView(view);
        return view;
    }

    private void onPromoClicked(PromoLessDto promo, View view) {
        listener.onPromoClick(promo);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
