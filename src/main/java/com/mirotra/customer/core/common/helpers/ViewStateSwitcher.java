/*
 * Keeps at most one of five state views visible. Each show call walks all five slots and changes
 * only views whose visibility differs from the target. Null slots are skipped. The index of the
 * state last shown decides whether animations run. The Builder fills the slot array and the
 * animation ids, and build() hands them to the switcher.
 */
package com.mirotra.customer.core.common.helpers;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Shows one of a screen's state views (loading, content, error, empty, additional) and hides the
 * others, fading them when animations are set. Views left unset are skipped.
 */
public class ViewStateSwitcher {
    private final View[] views;
    private final int inAnimation;
    private final int outAnimation;
    private int shown = -1;

    private static final int LOADING = 0, CONTENT = 1, ERROR = 2, EMPTY = 3, ADDITIONAL = 4;

    private ViewStateSwitcher(Builder builder) {
        // The Builder's array is shared, not copied, so Builder setters called after build() still
        // change this switcher's views.
        views = builder.views;
        // With setAnimated(false) both ids become 0, which later turns every animation off.
        inAnimation = builder.animated ? builder.inAnimation : 0;
        outAnimation = builder.animated ? builder.outAnimation : 0;
    }

    public void showLoading() {
        show(LOADING);
    }

    public void showContent() {
        show(CONTENT);
    }

    /**
     * Hiding loading means showing the content state, which also hides error, empty and
     * additional.
     */
    public void hideLoading() {
        show(CONTENT);
    }

    public void showError() {
        show(ERROR);
    }

    public void showEmpty() {
        show(EMPTY);
    }

    public void showAdditional() {
        show(ADDITIONAL);
    }

    /**
     * Hides every state view.
     */
    public void reset() {
        // No slot has index -1, so every view is hidden; recording -1 also stops the next show
        // from animating.
        show(-1);
    }

    public boolean isLoading() {
        return shown == LOADING;
    }

    public boolean isShowingContent() {
        return shown == CONTENT;
    }

    /**
     * Example: after showLoading, showContent fades the content view in with inAnimation and hides
     * the loading view without an animation, because its index equals the recorded state.
     */
    private void show(int state) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (view == null) {
                continue;
            }
            boolean visible = i == state;
            if (visible != (view.getVisibility() == View.VISIBLE)) {
                int anim = visible ? inAnimation : outAnimation;
                // No animation plays when the id is 0, on the slot of the previously shown state,
                // or while nothing has been shown since construction or reset().
                if (anim != 0 && i != shown && shown != -1) {
                    view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), anim));
                }
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
        shown = state;
    }

    public static class Builder {
        private final View[] views = new View[5];
        private int inAnimation;
        private int outAnimation;
        /**
         * Animations are on unless setAnimated(false) is called, but they still need non-zero
         * resource ids.
         */
        private boolean animated = true;

        public Builder setLoadingView(View view) {
            views[LOADING] = view;
            return this;
        }

        public Builder setContentView(View view) {
            views[CONTENT] = view;
            return this;
        }

        public Builder setErrorView(View view) {
            views[ERROR] = view;
            return this;
        }

        public Builder setEmptyView(View view) {
            views[EMPTY] = view;
            return this;
        }

        public Builder setAdditionalView(View view) {
            views[ADDITIONAL] = view;
            return this;
        }

        /** The order's checkout view, the additional state. */
        public Builder setCheckoutView(View view) {
            return setAdditionalView(view);
        }

        public Builder setFadeInAnimation(int animRes) {
            return setInAnimation(animRes);
        }

        public Builder setFadeOutAnimation(int animRes) {
            return setOutAnimation(animRes);
        }

        public Builder setInAnimation(int animRes) {
            inAnimation = animRes;
            return this;
        }

        public Builder setOutAnimation(int animRes) {
            outAnimation = animRes;
            return this;
        }

        public Builder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public ViewStateSwitcher build() {
            return new ViewStateSwitcher(this);
        }
    }
}
