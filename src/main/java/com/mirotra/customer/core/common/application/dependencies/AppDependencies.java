package com.mirotra.customer.core.common.application.dependencies;

/**
 * What feature components take from the app graph; AppComponent is one.
 */
public interface AppDependencies {
}
