package com.mirotra.customer.core.common.misc;

import java.util.List;
import java.util.Map;

/**
 * A country of res/raw/countries.json: its names (translations by ISO3 language), codes, calling
 * codes and flag emoji.
 */
public class CountryInfo {
    public String name;
    public String cca2;
    public String cca3;
    public String ccn3;
    public String flag;
    public List<String> callingCode;
    public Map<String, String> translations;
}
