package app.config;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.models.CountryCodes;

import java.util.Locale;

/**
 * Countries as upper-case ISO 3166 alpha-2 codes (cca2) for phone input and place search.
 */
public class CountryProvider {

    /** The device's country: SIM, then network, then locale. */
    public String getCountryCode() {
        TelephonyManager tm = (TelephonyManager) Application.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm != null ? tm.getSimCountryIso() : null;
        if (TextUtils.isEmpty(code) && tm != null) code = tm.getNetworkCountryIso();
        if (TextUtils.isEmpty(code)) code = Locale.getDefault().getCountry();
        return code.toUpperCase(Locale.ROOT);
    }

    /** The tenant's country when it is known, else the device's. */
    public String getDefaultCca2() {
        CountryCodes country = Application.getComponent().getTenantConfig().getCountry();
        if (country != null) {
            for (String cca2 : Locale.getISOCountries()) {
                if (new Locale("", cca2).getISO3Country().equals(country.name())) return cca2;
            }
        }
        return getCountryCode();
    }

    /** The region of phone numbers typed in (cca2). */
    public String getRegion() {
        return getDefaultCca2();
    }

    public String getCountry() {
        return getDefaultCca2();
    }
}
