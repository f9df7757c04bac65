package di;

import com.mirotra.customer.core.common.application.dependencies.AppModule;

/**
 * The module the app runs with (Application.createComponent); it takes every object from
 * AppModule. A test may pass a subclass that overrides single provide methods.
 */
public class AppModuleImpl extends AppModule {
}
