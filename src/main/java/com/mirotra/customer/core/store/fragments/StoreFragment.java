/*
 * Hosts a store's detail screen: a collapsing toolbar with a backdrop photo above a tab strip and
 * a ViewPager of four child fragments. The store arrives through getSource: each subscriber is
 * attached to storeSubject and triggers a fresh read of the hosting StoreView's store location,
 * whose result is kept in store and emitted to every current subscriber. The fragment subscribes
 * itself in onViewCreated to fill the title, placeholder letter, backdrop and gallery list.
 * Tapping the expanded toolbar opens the PhotoViewer from the backdrop, and getPlaceForPhoto
 * repeats the same geometry so the viewer can animate back; closing shows the backdrop again and
 * restores portrait orientation.
 */
package com.mirotra.customer.core.store.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.l0_2;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.mirotra.customer.core.base.activities.StoreView;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.misc.IndexListener;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.views.PhotoViewer;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;
import api.ApiHelper;
import schedulers.Schedulers2;
import subjects.PublishSubject2;
import ordering.DelayedSource;
import reactive.ApiObservable;
import reactive.ApiSubscriber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.schedulers.Schedulers;

public class StoreFragment extends BaseFragment implements DelayedSource,
                                                           IndexListener,
                                                           PhotoViewer.PlaceProvider {

    public static final int      DEFAULT_TAB_INDEX = 2;
    private static final String  TAG               = "StoreFragment";
    /**
     * Static, so one value is shared by every instance: newInstance sets it and
     * isSoftKeyboardEnabled reads it once and clears it.
     */
    private static       boolean skipTenantLoad;

    ImageView backdropImage;
    TextView  placeholderText;

    private StoreFullDto                   store;
    private Toolbar                        toolbar;
    private CollapsingToolbarLayout        collapsingToolbar;
    private TabLayout                      tabLayout;
    private ViewPager                      viewPager;
    /**
     * Created in onCreate and replaced by subscribeStore once terminated, so a subscriber arriving
     * after an error gets a live subject.
     */
    private PublishSubject2<StoreFullDto> storeSubject;
    private StorePagerAdapter              pagerAdapter;
    /**
     * First element is the store's main image; showStore seeds it with that image alone and
     * showBackdrop later rebuilds it with the related images.
     */
    private List<ImageDto>                 images;
    /**
     * Holds boxed index values maintained by the IndexListener callbacks below.
     */
    private Set<Integer>                   selectedPhotos;
    /**
     * Position in images at which the viewer opens; loadBackdrop resets it to 0 and closing the
     * viewer sets it to the closed image's position.
     */
    private int                            currentImageIndex;
    /**
     * Updated on every app bar offset change; while true, toolbar taps do not open the viewer.
     */
    private boolean                        toolbarCollapsed;
    private PhotoViewer.PhotoPlace        photoPlace;
    /**
     * Filled in onCreate; the list order is the page and tab order.
     */
    private final List<TabItem> tabs = new ArrayList<>();


    /**
     * The field is set before emitting so subscribers and later toolbar taps see the same store.
     */
    private void publishStore(StoreFullDto store) {
        StoreFragment.this.store = store;
        storeSubject.onNext(store);
    }

    private void publishError(Throwable error) {
        // onError terminates the subject; the next subscribeStore call replaces it.
        storeSubject.onError(error);
    }

    /**
     * Every subscription starts a new location request, and its result is emitted to all current
     * subscribers, not only s. The host activity must implement StoreView for the cast to succeed.
     */
    private void subscribeStore(ApiSubscriber<? super StoreFullDto> s) {
        if (storeSubject.isTerminated()) {
            storeSubject = PublishSubject2.create();
        }
        storeSubject.subscribe(s);
        ((StoreView) getActivity()).getStoreLocation()
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers2.mainThread())
                .subscribe(this::publishStore, this::publishError);
    }

    private static void logStoreError(Throwable error) {
        Logger.debug(TAG, "get tenant model failed");
        Logger.logException(error);
    }

    /**
     * A multi-store tenant goes to the browse section. A null tenant or a single-store tenant
     * reopens this store once it has been published.
     */
    private void openStoreOrBrowse(TenantFullDto t) {
        if ((t != null) && t.isMultiStore()) {
            NavigationHelper.openSection(requireActivity(), AppSection.BROWSE);
        }
        else if (store != null) {
            NavigationHelper.openStore(requireActivity(), store.id);
        }
    }

    @Override
    public boolean isSoftKeyboardEnabled() {
        // With the flag set, super is called once with its result ignored and the flag is cleared,
        // so the next call takes the tenant path. Otherwise the tenant is fetched (true passed
        // through) and openStoreOrBrowse navigates when it arrives. The method returns false in
        // both branches.
        if (skipTenantLoad) {
            super.isSoftKeyboardEnabled();
            skipTenantLoad = false;
        }
        else {
            Application.getComponent().getTenantRepository()
                    .getTenant(true)
                    .subscribe(this::openStoreOrBrowse, StoreFragment::logStoreError);
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, each to every fragment in the list returned by the
        // child fragment manager.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().x0();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeSubject = PublishSubject2.create();
        selectedPhotos = new HashSet<>();
        // Four tabs are added in this order: info, opening hours, reviews, promo. Titles are read
        // from resources now; each fragment is built only when the pager asks for it.
        tabs.add(new TabItem(getString(R.string.restaurantInfoLabel), R.drawable.ic_tab_details) {
            @Override
            Fragment createFragment() {
                return StoreInfoFragment.newInstance();
            }
        });

        tabs.add(new TabItem(getString(R.string.store_opened_tab), R.drawable.ic_tab_hours) {
            @Override
            Fragment createFragment() {
                return StoreOpenHoursFragment.newInstance();
            }
        });

        tabs.add(new TabItem(getString(R.string.restaurantReviewsLabel), R.drawable.ic_tab_feedback) {
            @Override
            Fragment createFragment() {
                return StoreReviewsFragment.newInstance();
            }
        });

        tabs.add(new TabItem(getString(R.string.store_promo_tab), R.drawable.ic_tab_promo) {
            @Override
            Fragment createFragment() {
                return StorePromoFragment.newInstance();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.store.details.common");
        getParentActivity().setupToolbar(toolbar);

        String storeName = ((StoreView) getActivity()).getStoreName();
        // The first character becomes the placeholder letter, e.g. "Sushi" gives "S"; a null or
        // empty name skips both the title and the letter.
        if (!TextUtils.isEmpty(storeName)) {
            getActivity().setTitle(storeName);
            placeholderText.setText(storeName.substring(0, 1));
        }

        // A 32 dp gap between pages, converted to pixels for the current screen.
        viewPager.setPageMargin((int) ApiManager.dpToPx(getActivity(), 32));
        pagerAdapter = new StorePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every other page within range of any current page,
        // so created tabs stay alive.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager, which creates the tabs from the adapter; each tab then
        // gets the custom view built by createTabView, and a null tab is skipped.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.g_2 tab = tabLayout.z(i);
            if (null != tab) {
                View viewTab = pagerAdapter.createTabView(i);
                tab.m(viewTab);
            }
        }
        selectTab(0);
        // The fragment subscribes to its own source: work on the computation scheduler, results on
        // the main thread, store to showStore and errors to showImagesError.
        viewSubscriptions.add(getSource().subscribeOn(Schedulers.computation())
                                    .observeOn(Schedulers2.mainThread())
                                    .subscribe(this::showStore, this::showImagesError));
    }

    private void showBackdrop(StoreFullDto store) {
        // Related images first, then the first entry equal to the main image is removed and the
        // main image is put at index 0. For example [A, main, B] becomes [A, B] and then [main, A,
        // B]; without a match the result is [main, A, B] as well.
        images.clear();
        images.addAll(store.relatedImages);
        images.remove(store.image);
        images.add(0, store.image);
    }

    private void showStoreError(Throwable e) {
        showDialog(ApiHelper.showErrorDialogForFragment(e, StoreFragment.this));
    }

    private void showStore(StoreFullDto store) {
        // Title and placeholder letter come from the store; loadBackdrop also resets
        // currentImageIndex to 0.
        getActivity().setTitle(store.name);
        // Guarded by the emptiness check, because substring(0, 1) needs at least one character.
        if (!TextUtils.isEmpty(store.name)) {
            placeholderText.setText(store.name.substring(0, 1));
        }
        loadBackdrop(store.image);
        // Until the full store arrives, the gallery holds only the main image.
        images = new ArrayList<>();
        images.add(store.image);
        // The full store is fetched by id; success rebuilds images through showBackdrop, failure
        // shows an error dialog.
        Application.getComponent().getStoreRepository().getStore(store.id)
                .subscribe(this::showBackdrop, this::showStoreError);
    }

    private void showImagesError(Throwable e) {
        showDialog(ApiHelper.showErrorDialogForFragment(e, this));
    }

    private void animateBackdropOut() {
        // Hides the backdrop and fades tabs and toolbar out over 200 ms while the viewer covers
        // them, and allows any orientation meanwhile.
        backdropImage.setVisibility(View.INVISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(tabLayout, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(toolbar, "alpha", 1.0f, 0.0f));
        set.setDuration(200);
        set.start();
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    public static Fragment newInstance(boolean skipTenantLoad) {
        Fragment f = new StoreFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurants_f);
        // Sets the shared static flag, so the value from the most recent call applies to any
        // instance.
        StoreFragment.skipTenantLoad = skipTenantLoad;
        f.setArguments(args);
        return f;
    }

    private void showBackdropImage(ImageDto img) {
        // An image not found in images (indexOf gives -1) falls back to 0.
        currentImageIndex = images.indexOf(img);
        if (currentImageIndex < 0) {
            currentImageIndex = 0;
        }
        ImageLoader.load(img.imageId, 234, true)
                .placeholder(R.color.transparent).fit().into(backdropImage);
        backdropImage.setVisibility(View.VISIBLE);
        // Tabs and toolbar fade back in over 200 ms; portrait orientation is restored when that
        // fade ends.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(tabLayout, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(toolbar, "alpha", 0.0f, 1.0f));
        set.setDuration(200);
        set.start();
        new Handler().postDelayed(this::restoreOrientation, 200);
    }

    private void selectTab(int position) {
        TabLayout.g_2 tab = tabLayout.z(position);
        // An out-of-range position yields null and is ignored.
        if (tab != null) {
            tab.e().setSelected(true);
            tab.l();
        }
    }

    private void restoreOrientation() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    protected void onViewReady(View view) {
        tabLayout = (TabLayout) findView2(R.id.sliding_tabs);
        viewPager = (ViewPager) findView2(R.id.viewpager);
        toolbar = (Toolbar) findView2(R.id.main_toolbar);
        backdropImage = (ImageView) findView2(R.id.main_backdrop);
        placeholderText = (TextView) findView2(R.id.store_placeholderText);
        collapsingToolbar = (CollapsingToolbarLayout) findView2(R.id.collapsingToolbar);
        ((AppBarLayout) findView2(R.id.store_appBarLayout)).d(new AppBarOffsetListener());
        toolbar.setOnClickListener(this::onToolbarClicked);
    }

    class AppBarOffsetListener implements AppBarLayout.f_2 {

        @Override
        public void a(AppBarLayout appBarLayout, int verticalOffset) {
            // Collapsed when the visible height falls below the scrim trigger. For example height
            // 600 and offset -450 leave 150, which is below a trigger of 200, so it is true.
            toolbarCollapsed = collapsingToolbar.getHeight() + verticalOffset <
                    collapsingToolbar.getScrimVisibleHeightTrigger();
        }
    }

    @Override
    public void onIndexSelected(int index) {
        // index is boxed, so Set.remove drops that value rather than a position; selecting and
        // removing both drop the value from the set.
        selectedPhotos.remove(index);
    }

    @Override
    public void onIndexRemoved(int index) {
        selectedPhotos.remove(index);
    }

    @Override
    public void onIndexChanged(int index) {
        // Changing an index adds its value to the set.
        selectedPhotos.add(index);
    }

    private void onToolbarClicked(View v) {
        // The viewer opens only while the toolbar is expanded, a store with an image id has been
        // published, and the backdrop holds a BitmapDrawable, which openPhotoViewer casts to get
        // the thumbnail.
        if (toolbarCollapsed || store == null || store.image == null ||
                store.image.imageId == null || backdropImage.getDrawable() == null ||
                !(backdropImage.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        openPhotoViewer();
    }

    private void loadBackdrop(ImageDto image) {
        currentImageIndex = 0;
        // A missing image or image id clears the backdrop.
        if ((image != null) && (image.imageId != null)) {
            ImageLoader.load(image.imageId, 234, true)
                    .placeholder(R.color.transparent).into(backdropImage);
        }
        else {
            backdropImage.setImageDrawable(null);
        }
    }

    private void openPhotoViewer() {
        // A new place is built on every open; getPlaceForPhoto later reuses and updates this same
        // object, so it relies on this method having run.
        photoPlace = new PhotoViewer.PhotoPlace();
        int[] coord = new int[2];
        backdropImage.getLocationInWindow(coord);
        photoPlace.viewX = coord[0];
        photoPlace.viewY = coord[1];
        photoPlace.parentView = collapsingToolbar;
        photoPlace.imageReceiver =
                new com.mirotra.customer.core.common.views.ImageViewReceiver(backdropImage, false);
        photoPlace.thumb = ((BitmapDrawable) backdropImage.getDrawable()).getBitmap();
        photoPlace.radius = 0;

        // Grow the draw region so it keeps the drawable's aspect ratio
        Rect drawRegion = new Rect();
        backdropImage.getDrawingRect(drawRegion);
        Drawable drawable = backdropImage.getDrawable();
        // scale is the drawable's height/width ratio. For a 1080x600 region and a 1000x1000
        // drawable, 1.0 > 0.556, so addW = (1080*1.0 - 600)/2 = 240; for a 2000x500 drawable, 0.25
        // is not larger, so addH = (600/0.25 - 1080)/2 = 660.
        float scale = (float) drawable.getBounds().height() / drawable.getBounds().width();
        int addH = 0;
        int addW = 0;
        if (scale > (float) drawRegion.height() / drawRegion.width()) {
            addW = Math.max((int) (drawRegion.width() * scale - drawRegion.height()) / 2, 0);
        }
        else {
            addH = Math.max((int) (drawRegion.height() / scale - drawRegion.width()) / 2, 0);
        }
        // addH widens left and right, addW grows top and bottom; the 240 example gives a 1080x1080
        // region.
        drawRegion.set(drawRegion.left - addH, drawRegion.top - addW,
                       drawRegion.right + addH, drawRegion.bottom + addW);
        photoPlace.setDrawRegion(drawRegion);

        // The clip additions equal the amount added on each side.
        photoPlace.clipTopAddition = addW;
        photoPlace.clipBottomAddition = addW;
        photoPlace.clipLeftAddition = addH;
        photoPlace.clipRightAddition = addH;
        // When the viewer closes, the backdrop is shown again with the image it closed on.
        photoPlace.onCloseAction = image -> showBackdropImage((ImageDto) image);
        // 140 ms later the backdrop is hidden and the bars fade out.
        backdropImage.postDelayed(this::animateBackdropOut, 140);
        // The full image is requested at the width of the fragment's view.
        photoPlace.imageReceiver.setImage(store.image.imageId, true, getView().getWidth(), false);

        PhotoViewer.getInstance().setParentActivity(getActivity());
        // Opens at currentImageIndex within images, with this fragment as the place provider.
        PhotoViewer.getInstance().openPhoto(this, currentImageIndex, images, true);
    }

    @Override
    public PhotoViewer.PhotoPlace getPlaceForPhoto(int index) {
        // Indexes outside images give null; every valid index gets the same backdrop place,
        // recomputed with the same aspect-ratio growth as openPhotoViewer.
        if (index >= images.size() || index <= -1) {
            return null;
        }
        int[] coord = new int[2];
        backdropImage.getLocationInWindow(coord);
        photoPlace.viewX = coord[0];
        photoPlace.viewY = coord[1];
        photoPlace.parentView = collapsingToolbar;
        photoPlace.thumb = ((BitmapDrawable) backdropImage.getDrawable()).getBitmap();
        photoPlace.radius = 0;
        // Grow the draw region so it keeps the drawable's aspect ratio
        Rect drawRegion = new Rect();
        backdropImage.getDrawingRect(drawRegion);
        Drawable drawable = backdropImage.getDrawable();
        float scale = (float) drawable.getBounds().height() / drawable.getBounds().width();
        int addH = 0;
        int addW = 0;
        if (scale > (float) drawRegion.height() / drawRegion.width()) {
            addW = Math.max((int) (drawRegion.width() * scale - drawRegion.height()) / 2, 0);
        }
        else {
            addH = Math.max((int) (drawRegion.height() / scale - drawRegion.width()) / 2, 0);
        }
        drawRegion.set(drawRegion.left - addH, drawRegion.top - addW,
                       drawRegion.right + addH, drawRegion.bottom + addW);
        photoPlace.setDrawRegion(drawRegion);

        photoPlace.clipTopAddition = addW;
        photoPlace.clipBottomAddition = addW;
        photoPlace.clipLeftAddition = addH;
        photoPlace.clipRightAddition = addH;
        return photoPlace;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public ApiObservable<StoreFullDto> getSource() {
        // Each subscription to the returned observable runs subscribeStore for that subscriber.
        return ApiObservable.create(s -> subscribeStore(s));
    }

    class StorePagerAdapter extends l0_2 {

        StorePagerAdapter(androidx.fragment.app.g0_2 fm) {
            super(fm);
        }

        private int getIconRes(int position) {
            return tabs.get(position).getIconRes();
        }

        /**
         * Page count is the number of tabs, four as filled in onCreate.
         */
        @Override
        public int e() {
            return tabs.size();
        }

        /**
         * Page title is the tab's title; createTabView also uses it.
         */
        @Override
        public CharSequence g(int position) {
            return tabs.get(position).getTitle();
        }

        /**
         * Each call builds a new fragment through the tab's createFragment.
         */
        @Override
        public Fragment v(int position) {
            return tabs.get(position).createFragment();
        }

        public View createTabView(int position) {
            // The custom tab view is inflated without a parent and shows the tab's title from g
            // and its icon.
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.common_ui_tab, null);
            TextView title = (TextView) view.findViewById(R.id.tabTitle);
            ImageView icon = (ImageView) view.findViewById(R.id.tabIcon);
            title.setText(g(position));
            icon.setImageResource(getIconRes(position));
            return view;
        }
    }

    /**
     * Title and icon are fixed at construction; each anonymous subclass in onCreate supplies the
     * fragment for its page.
     */
    abstract static class TabItem {
        private final CharSequence title;
        private final int icon;

        TabItem(CharSequence title, int icon) {
            this.title = title;
            this.icon = icon;
        }

        abstract Fragment createFragment();

        public int getIconRes() {
            return icon;
        }

        CharSequence getTitle() {
            return title;
        }
    }

}
