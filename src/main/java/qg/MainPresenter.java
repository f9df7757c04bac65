package qg;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.models.AppSection;

/**
 * Picks the first screen of MainActivity: the section asked for in the intent, else the home
 * screen when the tenant shows one, else the menu.
 */
public class MainPresenter {

    /**
     * The fragment of the section with this drawer id; an unknown id gives the default screen.
     */
    public zm.f_2<Fragment> loadFragment(int sectionId) {
        AppSection section = AppSection.getByMenuId(sectionId);
        return section != null ? zm.f_2.fromCallable(section.optionsFragment::call) : loadDefault();
    }

    public zm.f_2<Fragment> loadDefault() {
        return zm.f_2.fromCallable(() -> (Fragment) getDefaultSection().optionsFragment.call());
    }

    private static AppSection getDefaultSection() {
        return AppSettings.isShowHomeScreen() ? AppSection.HOMESCREEN : AppSection.MENU;
    }
}
