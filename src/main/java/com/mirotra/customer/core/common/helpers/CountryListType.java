package com.mirotra.customer.core.common.helpers;

import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.misc.CountryInfo;

import java.util.List;

/**
 * The Gson type of the country list.
 */
class CountryListType extends TypeToken<List<CountryInfo>> {
}
