package viewbinding;

import androidx.appcompat.widget.Toolbar;

/**
 * View binding of the home screen layout. The screen is drawn with Compose, so none is made.
 */
public final class HomeScreenBinding {
    public ToolbarBinding toolbarInclude;

    public static final class ToolbarBinding {
        public Toolbar toolbar;
    }
}
