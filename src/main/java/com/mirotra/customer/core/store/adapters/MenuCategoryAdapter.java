/*
 * Feeds a RecyclerView grid with a store menu's categories, optionally preceded by one promo
 * banner row that holds a self-paging ViewPager. setData filters the categories, stores promos and
 * tenant, builds the shared PromoPagerAdapter and refreshes the list. Item count, view type and
 * binding all shift positions by one whenever promos are non-empty. ViewType maps each row type to
 * its layout, grid span and holder, and getSpanSizeLookup reads spans from it. Category rows
 * report clicks to the presenter, while the banner's AutoScroller reposts itself on a Handler and
 * fake-drags the pager forward until it is stopped or the pager is touched.
 */
package com.mirotra.customer.core.store.adapters;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.misc.ViewVisibilityCallback;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.TenantLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import listeners.PromoClickListener;

public class MenuCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Pause between automatic page turns, used for the first post in start and for each repost in
     * run. ANIMATION_DURATION_MS is the length of each simulated drag.
     */
    public static final int AUTO_SCROLL_DELAY_MS = 3000;
    public static final int ANIMATION_DURATION_MS = 300;

    private final PromoClickListener promoClickListener;
    private Context context;
    private List<MenuCategoryDto> categories;
    private List<PromoLessDto> promos;
    private TenantLessDto tenant;
    /**
     * Rebuilt on every setData call, but a promo pager receives it only while that pager has no
     * adapter yet.
     */
    private PromoPagerAdapter promoAdapter;
    private StoreMenuPresenter presenter;

    public MenuCategoryAdapter(Context context, PromoClickListener promoClickListener, StoreMenuPresenter presenter) {
        this.promoClickListener = promoClickListener;
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Keeps a category that has menu items, or one that has subcategories when
     * removeEmptySubCategory is true, and returns the kept ones in order in a new list. For
     * example, with the flag false, a category with no items but two subcategories is dropped. The
     * flag is unboxed only for categories without items, so a null flag throws only then.
     */
    private List<MenuCategoryDto> filterEmptyCategories(List<MenuCategoryDto> categories, Boolean removeEmptySubCategory) {
        List<MenuCategoryDto> notEmptyCategories = new ArrayList<>();
        for (MenuCategoryDto category : categories) {
            if (!category.menuItems.isEmpty() || (removeEmptySubCategory && !category.menuCategories.isEmpty())) {
                notEmptyCategories.add(category);
            }
        }
        return notEmptyCategories;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new SpanSizeLookup();
    }

    /**
     * With promos present, position 0 is the banner, bound with a null category, and each later
     * position p shows categories.get(p - 1). For example, with three categories and promos,
     * position 2 binds the second category. Without promos, positions map one to one.
     */
    public void bindViewHolder(MenuViewHolder holder, int position) {
        if (position == 0 && promos != null && !promos.isEmpty()) {
            holder.bind(null, promos, tenant);
        } else {
            holder.bind(promos != null && !promos.isEmpty() ? categories.get(position - 1) : categories.get(position), promos, tenant);
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // viewType is one of the ids from getItemViewType. The matching ViewType supplies both the
        // layout and the holder class, and the view is inflated without attaching it to parent,
        // because RecyclerView attaches rows itself.
        ViewType type = ViewType.getById(viewType);
        return type.getViewHolder(this, LayoutInflater.from(context).inflate(type.layoutRes, parent, false), presenter);
    }

    /**
     * categories is null only before the first setData, because filterEmptyCategories always
     * returns a list. For example, five categories with two promos give 6 rows, and five
     * categories with an empty promo list give 5.
     */
    @Override
    public int getItemCount() {
        if (this.categories == null) { //in case only promos are displayed
            return promos == null || promos.isEmpty() ? 0 : 1;
        }

        return promos == null || promos.isEmpty() ? categories.size() : categories.size() + 1;
        //add 1 because promo banner should appear at first place of the recycler view
    }

    /**
     * Must agree with getItemCount and bindViewHolder: only position 0 with a non-empty promo list
     * is a PROMO row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && promos != null && !promos.isEmpty()) {
            return ViewType.PROMO.id;
        } else {
            return ViewType.CATEGORY.id;
        }
    }

    /**
     * categories must not be null, because filterEmptyCategories iterates it. notifyDataSetChanged
     * rebinds every row, but a promo pager that already has an adapter keeps it.
     */
    public void setData(List<MenuCategoryDto> categories, List<PromoLessDto> promoList, TenantLessDto tenant, Boolean removeEmptySubCategory) {
        this.categories = filterEmptyCategories(categories, removeEmptySubCategory);
        this.promos = promoList;
        this.tenant = tenant;
        promoAdapter = new PromoPagerAdapter(promos, promoClickListener);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MenuViewHolder) holder, position);
    }

    public abstract static class MenuViewHolder extends BaseViewHolder {

        MenuViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(MenuCategoryDto category, List<PromoLessDto> promos, TenantLessDto tenant);
    }

    public static class CategoryViewHolder extends MenuViewHolder {
        ImageView imageView;
        TextView placeholderText;
        TextView titleLabel;
        private MenuCategoryDto category;

        CategoryViewHolder(View itemView, StoreMenuPresenter presenter) {
            super(itemView);
            // The listener is attached once per holder and reads the category field when clicked,
            // so it opens the category from the latest bind.
            itemView.setOnClickListener(v -> onItemClick(presenter, v));
        }

        private void onItemClick(StoreMenuPresenter presenter, View v) {
            presenter.openCategory(category);
        }

        @Override
        protected void findViews() {
            titleLabel = (TextView) findView(R.id.category_Label);
            imageView = (ImageView) findView(R.id.category_Image);
            placeholderText = (TextView) findView(R.id.category_placeholderText);
        }

        @Override
        public void bind(MenuCategoryDto category, List<PromoLessDto> promos, TenantLessDto tenant) {
            this.category = category;

            titleLabel.setText(category.name);
            // The placeholder is the first character of the name, so "Sushi" gives "S", and a null
            // or empty name gives an empty placeholder.
            String name = TextUtils.isEmpty(category.name) ? "" : category.name.substring(0, 1);
            placeholderText.setText(name);

            // When the recycled image view still holds a bitmap from an earlier bind, the
            // placeholder is made visible again before the new image is requested.
            if (imageView.getDrawable() != null && imageView.getDrawable() instanceof BitmapDrawable) {
                placeholderText.setVisibility(View.VISIBLE);
            }

            ImageDto image = category.image;
            // Without an image id the drawable is cleared, so a recycled row does not keep the
            // previous category's picture.
            if (image != null && image.imageId != null) {
                ImageLoader.load(image.imageId, 160, true)
                        .j(R.color.transparent)
                        .c(R.color.transparent)
                        .g(imageView, new ViewVisibilityCallback(placeholderText));
            } else {
                imageView.setImageDrawable(null);
            }
        }
    }

    public static class PromoViewHolder extends MenuViewHolder {
        private final MenuCategoryAdapter adapter;
        private ViewPager pager;
        private AutoScroller autoScroller;

        PromoViewHolder(MenuCategoryAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }

        /**
         * Any touch stops the scroller. It restarts on events other than down and move, such as up
         * or cancel, and only when there is more than one promo. Returning false leaves the event
         * to the pager, so manual swiping still works.
         */
        private boolean onTouch(List promos, View view, MotionEvent event) {
            autoScroller.stop();
            if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE && promos.size() > 1) {
                autoScroller.start();
            }
            return false;
        }

        @Override
        protected void findViews() {
            this.pager = (ViewPager) findView(R.id.promo_pager);
        }

        @Override
        public void bind(MenuCategoryDto category, List<PromoLessDto> promos, TenantLessDto tenant) {
            // One scroller per holder, kept across binds; the touch listener reaches the scroller
            // the field holds when the touch happens.
            if (autoScroller == null) {
                autoScroller = new AutoScroller(pager);
            }
            // Setup runs only while the pager has no adapter. Rebinding a holder whose pager
            // already has one changes nothing, and the touch listener keeps the promos list
            // captured at that first setup.
            if (pager.getAdapter() == null) {
                autoScroller.stop();

                pager.setAdapter(adapter.promoAdapter);
                pager.setOnTouchListener((view, event) -> onTouch(promos, view, event));
                if (promos.size() > 1) {
                    autoScroller.start();
                }
                // Opens far into the pager's item range instead of at 0; for example, three promos
                // start at item 300.
                pager.setCurrentItem(promos.size() * 100, false);
            }
        }

        // Periodically pages the pager forward by simulating a drag.
        private static class AutoScroller implements Runnable {
            /**
             * Held weakly, so a pending Handler callback does not keep the pager reachable.
             */
            private final WeakReference<ViewPager> pagerRef;
            /**
             * Created during bind with no looper argument, so its callbacks run on the binding
             * thread, which for RecyclerView binding is the main thread.
             */
            private Handler handler = new Handler();
            /**
             * Set by start and cleared by stop. start does nothing while the flag is set, and run
             * does nothing once it has been cleared.
             */
            private boolean paused;

            public AutoScroller(ViewPager pager) {
                this.pagerRef = new WeakReference<>(pager);
            }

            private void fakeDrag(ViewPager pager, boolean forward) {
                // The drag distance is the page width minus the padding on the leading side. For
                // example, a width of 1080 with left padding 40 animates from 0 to 1040 going
                // forward.
                final ValueAnimator animator = ValueAnimator.ofInt(0, pager.getWidth() - (forward ? pager.getPaddingLeft() : pager.getPaddingRight()));
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                        pager.endFakeDrag();
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Releases the drag so the pager settles onto a page, and an exception
                        // from that stops the scroller.
                        if (pager.isFakeDragging()) {
                            try {
                                pager.endFakeDrag();
                            } catch (Exception th) {
                                stop();
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }
                });
                animator.setInterpolator(new AccelerateInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    private int previous = 0;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        // Turns the absolute animated value into the step since the last frame.
                        // For example, values 0, 100 and 250 drag by 100 and then 150. Forward
                        // moves use negative steps, which pull content left toward the next page.
                        int delta = value - previous;
                        previous = value;
                        // Steps are skipped when no fake drag is active, as when beginFakeDrag was
                        // refused during a user drag, or when the pager has no children and sits
                        // at item 0.
                        if (pager.isFakeDragging() && !(pager.getChildCount() == 0 && pager.getCurrentItem() == 0)) {
                            try {
                                pager.fakeDragBy(delta * (forward ? -1 : 1));
                            } catch (Exception th) {
                                stop();
                            }
                        }
                    }
                });

                animator.setDuration(ANIMATION_DURATION_MS);
                // The fake drag begins before the animator starts, so the first update already
                // sees isFakeDragging as true.
                pager.beginFakeDrag();
                animator.start();
            }


            /**
             * Removes any pending post before scheduling a new one, so at most one run is queued,
             * and the first page turn comes AUTO_SCROLL_DELAY_MS after start.
             */
            public void start() {
                if (paused) {
                    return;
                }
                paused = true;
                handler.removeCallbacks(this);
                handler.postDelayed(this, AUTO_SCROLL_DELAY_MS);
            }

            public void stop() {
                if (!paused) {
                    return;
                }
                paused = false;
                handler.removeCallbacks(this);
            }

            /**
             * Each run turns one page and reposts itself, giving one turn every 3000 ms while the
             * flag stays set. Nothing is reposted once the pager has been collected.
             */
            @Override
            public void run() {
                if (!paused) {
                    return;
                }
                final ViewPager pager = pagerRef.get();
                if (pager != null) {
                    fakeDrag(pager, true);
                    handler.postDelayed(this, AUTO_SCROLL_DELAY_MS);
                }
            }
        }
    }

    private class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // The banner takes 2 spans and a category takes 1, so in a two-span grid the banner
            // fills a row and categories sit two per row.
            return ViewType.getById(getItemViewType(position)).spanSize;
        }
    }

    enum ViewType {

        /**
         * Layout ids are fetched from the application component when the enum is first
         * initialised, so that component must be available before any ViewType is used.
         */
        PROMO(Application.getComponent().getLayoutProvider().getPromoLayout(), 2) {
            @Override
            MenuViewHolder getViewHolder(MenuCategoryAdapter adapter, View itemView, StoreMenuPresenter presenter) {
                return new PromoViewHolder(adapter, itemView);
            }
        },
        CATEGORY(Application.getComponent().getLayoutProvider().getCategoryLayout(), 1) {
            @Override
            MenuViewHolder getViewHolder(MenuCategoryAdapter adapter, View itemView, StoreMenuPresenter presenter) {
                return new MenuCategoryAdapter.CategoryViewHolder(itemView, presenter);
            }
        };

        public final int spanSize;
        public int id;
        private final int layoutRes;

        ViewType(int layoutRes, int spanSize) {
            this.spanSize = spanSize;
            // Ids follow declaration order, so PROMO gets 0 and CATEGORY gets 1, and
            // getItemViewType returns these ids.
            this.id = IdCounter.next++;
            this.layoutRes = layoutRes;
        }

        /**
         * Searches both constants in turn and returns null for an unknown id, so callers must pass
         * only ids that came from getItemViewType.
         */
        public static ViewType getById(int id) {
            for (ViewType viewType : ViewType.values()) {
                if (id == viewType.id) {
                    return viewType;
                }
            }
            return null;
        }

        abstract MenuViewHolder getViewHolder(MenuCategoryAdapter adapter, View itemView, StoreMenuPresenter presenter);

        // Enum constructors can't touch the enum's own statics, so ids are counted here.
        private static class IdCounter {
            public static int next = 0;
        }
    }
}
