/*
 * Creates the order screen's component from an app-level component plus app dependencies, and uses
 * that app component as the one source of the screen presenter. Callers get a builder, pass both
 * values, and call build. The built object fills holder fragments with a presenter and also
 * returns one on request, asking ComponentHolder again each time.
 */
package com.mirotra.customer.core.order.injection.components;

import com.mirotra.customer.core.common.application.dependencies.AppDependencies;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.fragments.PresenterMembersInjector;
import com.mirotra.customer.core.order.presenters.OrderScreenView;

import fi.b_2;

import zg.AppComponent;
import zg.ComponentHolder;

/**
 * Implementation of Order module's component.
 */
public final class OrderComponentImpl implements OrderComponent {
    private final AppComponent appComponent;

    /**
     * Each call starts a fresh builder with neither value set.
     */
    public static OrderComponentBuilder builder() {
        return new OrderComponentBuilder();
    }

    /**
     * Hands the presenter that ComponentHolder provides for the stored app component to
     * PresenterMembersInjector, then returns the same fragment instance.
     */
    private OrderHolderFragment injectFragment(OrderHolderFragment instance) {
        PresenterMembersInjector.injectPresenter(instance, ComponentHolder.providePresenter(appComponent));
        return instance;
    }

    @Override
    public void injectActivity(OrderActivity activity) {
        // no code
    }

    @Override
    public void inject(OrderHolderFragment fragment) {
        injectFragment(fragment);
    }

    @Override
    public OrderScreenView presenter() {
        return ComponentHolder.providePresenter(appComponent);
    }

    /**
     * Private, so instances come only from the builder's build method; only the app component is
     * kept in a field.
     */
    private OrderComponentImpl(AppComponent appComponentParam, AppDependencies dependencies) {
        this.appComponent = appComponentParam;
    }

    public static final class OrderComponentBuilder {
        private AppComponent appComponent;

        private AppDependencies dependencies;

        private OrderComponentBuilder() {
        }

        public OrderComponentBuilder appComponent(AppComponent appComponentParam) {
            appComponent = b_2.b(appComponentParam);
            return this;
        }

        public OrderComponentBuilder dependencies(AppDependencies dependenciesParam) {
            dependencies = b_2.b(dependenciesParam);
            return this;
        }

        /**
         * Passes each stored value with its class to b_2.a, then hands both to the private
         * constructor, so both setters are meant to run before this.
         */
        public OrderComponent build() {
            b_2.a(appComponent, AppComponent.class);
            b_2.a(dependencies, AppDependencies.class);
            return new OrderComponentImpl(appComponent, dependencies);
        }
    }
}
