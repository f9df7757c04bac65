/*
 * Keeps payment instruments (cards) per store id as one JSON map in the account's user data, under
 * the key "modern_payment_instruments". Every read goes through loadInstruments, which parses the
 * whole stored map again on each call. Every change follows the same steps: load the map, pass it
 * to k0_2.t, edit the store's list, then write the whole map back with saveInstrumentMap. The
 * isDefault flag on each instrument is kept by markDefault and replaceInstruments, and
 * getDefaultInstrument reads it back. fetchBindings pulls bindings from the auth service and hands
 * them to replaceInstruments.
 */
package com.mirotra.customer.core.payment.storages;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.PosAccountNotExistsException;
import com.mirotra.customer.core.auth.network.AuthServiceImpl;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import ik.d_2;
import ik.e_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jk.k0_2;
import jk.r_2;

import vk.g_2;
import vk.o_2;

import zm.f_2;

public final class PaymentInstrumentStorage {

    public static final Companion Companion = new Companion((g_2) null);
    public static final int CACHE_LIMIT;
    private static final String TAG = "CardsLocalStorage";
    /**
     * Built from createAuthService through e_2.b; getService reads the service back out of this
     * holder.
     */
    private final d_2 authService = e_2.b(PaymentInstrumentStorage::createAuthService);
    /**
     * Gson type for the stored JSON: a map from store id to that store's list of instruments, as
     * read by getInstruments(storeId).
     */
    private static final Type instrumentMapType = new TypeToken<Map<String, ? extends List<? extends PaymentInstrument>>>() { }.getType();

    public static final class Companion {
        public Companion(g_2 marker) {
            this();
        }

        private Companion() {
        }
    }

    public PaymentInstrumentStorage() {
        // The stored data is erased when the version check below reports a reset.
        if (checkAndMarkVersionReset()) {
            clear();
        }
    }

    private static AuthServiceImpl createAuthService() {
        return new AuthServiceImpl();
    }

    private final AuthServiceImpl getService() {
        return (AuthServiceImpl) authService.getValue();
    }

    /**
     * Stored value -2 gives -1 > -2, so it stores -1 and returns true; the next check then sees -1
     * and returns false. A missing value reads as 0, so -1 > 0 is false and nothing is cleared.
     */
    private final boolean checkAndMarkVersionReset() {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences("AppPrefs", 0);
        if (-1 > prefs.getInt("last_version_code", 0)) {
            prefs.edit().putInt("last_version_code", -1).apply();
            return true;
        }

        return false;
    }

    static {
        CACHE_LIMIT = 8;
    }

    /**
     * Synchronized on this instance, as is saveInstrumentMap.
     */
    private final synchronized Map<String, List<PaymentInstrument>> loadInstruments() {
        String data;
        try {
            data = PosAccount.getUserData2("modern_payment_instruments");
        } catch (PosAccountNotExistsException e) {
            Logger.info("CardsLocalStorage", "No account");
            data = null;
        }

        if (data != null && data.length() != 0) {
            Map map;

            try {
                map = (Map) JsonUtils.getGson().fromJson(data, instrumentMapType);
                // Gson can return null here, for example when the stored text is the JSON literal
                // null, so the k0_2.g() fallback is used instead.
                if (map == null) {
                    map = k0_2.g();
                }
            } catch (JsonSyntaxException e) {
                Logger.logException(e);
                // Writes null in place of the data that failed to parse, so later loads skip the
                // parse error and get the fallback map.
                this.saveInstrumentMap(null);
                map = k0_2.g();
            }

            return map;
        } else {
            return k0_2.g();
        }
    }

    /**
     * A null or empty map writes null under the key, which is the same thing clear stores.
     * Removing the last store therefore erases the entry.
     */
    private final synchronized void saveInstrumentMap(Map<String, ? extends List<? extends PaymentInstrument>> value) {
        String serialized = null;
        if (value != null && !value.isEmpty()) {
            try {
                serialized = JsonUtils.getGson().toJson(value);
            } catch (JsonSyntaxException e) {
                Logger.logException(e);
            }
        }

        try {
            PosAccount.setUserData2("modern_payment_instruments", serialized);
        } catch (PosAccountNotExistsException e) {
            Logger.logException(e);
        }
    }

    /**
     * Sets the isDefault flag of every card in the list from o_2.c(card id, cardId). A null or
     * empty list is left alone.
     */
    private final void markDefault(List<? extends PaymentInstrument> instruments, String cardId) {
        if (instruments == null || instruments.isEmpty()) {
            return;
        }

        for (PaymentInstrument card : instruments) {
            card.isDefault = o_2.c(card.getId(), cardId);
        }
    }

    public final void clear() {
        try {
            PosAccount.setUserData2("modern_payment_instruments", null);
        } catch (PosAccountNotExistsException e) {
            Log.e("CardsLocalStorage", "Error clearing storage", e);
        }

    }

    public final PaymentInstrument getDefaultInstrument(String storeId) {
        if (storeId != null && storeId.length() != 0) {
            List<PaymentInstrument> instruments = this.getInstruments(storeId);
            // Returning here on an empty list means r_2.V below only ever gets a list with at
            // least one element.
            if (instruments.isEmpty()) {
                return null;
            }
            PaymentInstrument found = null;
            for (PaymentInstrument element : instruments) {
                if (element.isDefault) {
                    found = element;
                    break;
                }
            }

            // Falls back to the first instrument when none is marked as default
            return found == null ? (PaymentInstrument) r_2.V(instruments) : found;
        } else {
            return null;
        }
    }

    /**
     * A null or empty store id or instrument id gives null. Otherwise it returns the first stored
     * instrument whose id o_2.c matches against instrumentId, or null.
     */
    public final PaymentInstrument getInstrument(String storeId, String instrumentId) {
        if (storeId != null && storeId.length() != 0) {
            if (instrumentId == null || instrumentId.length() == 0) {
                return null;
            }

            PaymentInstrument found = null;
            for (PaymentInstrument element : this.getInstruments(storeId)) {
                if (o_2.c(element.getId(), instrumentId)) {
                    found = element;
                    break;
                }
            }

            return found;
        } else {
            return null;
        }
    }

    /**
     * Each call reloads and parses the stored JSON. A store with no entry gives r_2.n() instead of
     * null.
     */
    public final List<PaymentInstrument> getInstruments(String storeId) {
        if (storeId != null && storeId.length() != 0) {
            List<PaymentInstrument> instruments = (List) this.loadInstruments().get(storeId);
            if (instruments == null) {
                instruments = r_2.n();
            }

            return instruments;
        } else {
            return r_2.n();
        }
    }

    /**
     * Only ids that are non-empty are acted on. Every entry whose id o_2.c matches is dropped, and
     * the flags of the remaining cards are recomputed against null. Example: store "s1" holds [A,
     * B]. Removing A stores [B]. Removing B then leaves an empty list, so the "s1" key is removed
     * from the map.
     */
    public final void removeInstrument(String instrumentId, String storeId) {
        if (instrumentId == null || instrumentId.length() == 0 || storeId == null || storeId.length() == 0) {
            return;
        }

        Map bookStoreInstruments = k0_2.t(this.loadInstruments());
        List instruments = (List) bookStoreInstruments.get(storeId);
        List modInstruments = instruments != null ? r_2.A0((Collection) instruments) : null;
        if (modInstruments == null) {
            modInstruments = new ArrayList();
        }

        List<PaymentInstrument> filterInstruments = new ArrayList<>();
        for (Object element : modInstruments) {
            if (!o_2.c(((PaymentInstrument) element).getId(), instrumentId)) {
                filterInstruments.add((PaymentInstrument) element);
            }
        }

        this.markDefault(filterInstruments, null);
        if (filterInstruments.isEmpty()) {
            bookStoreInstruments.remove(storeId);
        } else {
            bookStoreInstruments.put(storeId, filterInstruments);
        }

        this.saveInstrumentMap(bookStoreInstruments);
    }

    public final f_2 fetchBindings(String storeId) {
        f_2 bindings = getService().getPaymentProcessorBindings(storeId);
        // The response's result.results list is turned into PaymentInstrument objects and replaces
        // the stored list for storeId. The success lambda yields TRUE and the error lambda yields
        // FALSE.
        return bindings.o(response -> {
            List<BindingResponseDto> results = ((GetPaymentProcessorBindingsResponse.Inner) ((GetPaymentProcessorBindingsResponse) response).result).results;
            ArrayList<PaymentInstrument> instruments = new ArrayList<>(r_2.w(results, 10));
            for (BindingResponseDto dto : results) {
                instruments.add(dto.toPaymentInstrument());
            }
            this.replaceInstruments(instruments, storeId);
            return Boolean.TRUE;
        }).s(error -> Boolean.FALSE);
    }

    /**
     * Only a store that already has a list is changed. Each instrument's flag is recomputed
     * against instrumentId, and the map is saved. A store with no entry writes nothing.
     */
    public final void setDefaultInstrument(String instrumentId, String storeId) {
        if (instrumentId == null || instrumentId.length() == 0 || storeId == null || storeId.length() == 0) {
            return;
        }

        Map bookStoreInstruments = k0_2.t(this.loadInstruments());
        List instruments = (List) bookStoreInstruments.get(storeId);
        if (instruments != null) {
            List modInstruments = r_2.A0((Collection) instruments);
            if (modInstruments != null) {
                for (PaymentInstrument instrument : (List<PaymentInstrument>) modInstruments) {
                    instrument.isDefault = o_2.c(instrument.getId(), instrumentId);
                }
                bookStoreInstruments.put(storeId, modInstruments);
                this.saveInstrumentMap(bookStoreInstruments);
            }
        }
    }

    /**
     * A null list is ignored, but an empty list is stored under storeId as it is. The instrument
     * objects passed in have their isDefault flags changed in place. The same list object is then
     * put in the map and saved.
     */
    public final void replaceInstruments(List<? extends PaymentInstrument> instruments, String storeId) {
        if (storeId == null || storeId.length() == 0 || instruments == null) {
            return;
        }

        Map oldInstrumentsMap = k0_2.t(this.loadInstruments());
        List oldInstruments = (List) oldInstrumentsMap.get(storeId);
        Iterator iterator = ((Iterable) (oldInstruments == null ? r_2.n() : oldInstruments)).iterator();
        // Only the first flagged card of the old list is used for the new flags.
        PaymentInstrument prevDefault = null;
        while (iterator.hasNext()) {
            PaymentInstrument element = (PaymentInstrument) iterator.next();
            if (element.isDefault) {
                prevDefault = element;
                break;
            }
        }

        String prevDefaultId = prevDefault != null ? prevDefault.getId() : null;

        // Keeps the previously chosen default card, if it is still present
        for (PaymentInstrument instrument : instruments) {
            instrument.isDefault = o_2.c(instrument.getId(), prevDefaultId);
        }

        if (!instruments.isEmpty()) {
            boolean hasDefault = false;
            for (PaymentInstrument instrument : instruments) {
                if (instrument.isDefault) {
                    hasDefault = true;
                    break;
                }
            }

            // Ensures a list that isn't empty ends up with a default: the first card is flagged
            // when the new list has no flagged card.
            if (!hasDefault) {
                ((PaymentInstrument) r_2.V(instruments)).isDefault = true;
            }
        }

        oldInstrumentsMap.put(storeId, instruments);
        this.saveInstrumentMap(oldInstrumentsMap);
    }

    /**
     * Upserts one instrument: it replaces the first entry whose id o_2.c matches the instrument's
     * id, or else appends the instrument.
     */
    public final void saveInstrument(PaymentInstrument instrument, String storeId) {
        if (instrument != null && storeId != null && storeId.length() != 0) {
            Logger.info("CardsLocalStorage", "persistInstrument " + instrument);
            Map bookStoreInstruments = k0_2.t(this.loadInstruments());
            List instruments = (List) bookStoreInstruments.get(storeId);
            List modInstruments = instruments != null ? r_2.A0((Collection) instruments) : null;
            if (modInstruments == null) {
                modInstruments = new ArrayList();
            }

            // index counts the entries scanned before a match and becomes -1 once the iterator
            // runs out. Example: with ids [A, B, C] and a new B, index stops at 1, so B is
            // replaced at position 1 and the order is kept.
            int index = 0;
            Iterator iterator = modInstruments.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                if (o_2.c(((PaymentInstrument) iterator.next()).getId(), instrument.getId())) {
                    break;
                }
                ++index;
            }

            if (index >= 0) {
                modInstruments.set(index, instrument);
            } else {
                modInstruments.add(instrument);
            }

            // If the saved instrument is flagged default, every card's flag is recomputed against
            // its id. If not, they are recomputed against null.
            String defIdCard = instrument.isDefault ? instrument.getId() : null;
            this.markDefault((List) modInstruments, defIdCard);
            bookStoreInstruments.put(storeId, modInstruments);
            this.saveInstrumentMap(bookStoreInstruments);
        }
    }
}
