/*
 * Supplies a ViewPager with one page per image URL. Each page is inflated from the picture layout,
 * and its image is loaded through ImageLoader with a transparent placeholder and error image,
 * passing the page's placeholder text view to a ViewVisibilityCallback. The inflated view is also
 * the page key, so isViewFromObject compares by equality and destroyItem removes that same view.
 */
package com.mirotra.customer.core.store.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.misc.ViewVisibilityCallback;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    List<String> imageUrls;

    public ImagePagerAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so a page matches only its own view.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.picture_li, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.itemImage);
        TextView placeholderText = (TextView) view.findViewById(R.id.item_placeholderText);

        // Only when there are URLs is the image for this position requested; otherwise the image
        // view is cleared.
        if (imageUrls != null && imageUrls.size() > 0) {
            ImageLoader.load(imageUrls.get(position), 1024, true)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(imageView, new ViewVisibilityCallback(placeholderText));

        } else {
            imageView.setImageDrawable(null);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
