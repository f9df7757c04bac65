/*
 * Narrows a list of confirmation options before they are offered. Every EMAIL item is dropped
 * first, then modeFor picks a ConfirmationMode from how many items remain and which types they
 * are, and filterOptions applies that mode. ALL and NO_EMAIL keep the email-free list, NO_SMS also
 * drops SMS items, and FLASH_CALL_SMS keeps only FLASH_CALL_THEN_SMS items. The input list is only
 * read; each call returns a newly built list.
 */
package auth2;

import androidx.annotation.NonNull;

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import ok.EnumEntries;
import ok.EnumEntriesKt;

import vk.Intrinsics;

public final class ConfirmationOptionsFilter {
    public static final int ZERO = 0;
    /**
     * Single shared instance; with the constructor private, this is the only way to reach
     * filterOptions.
     */
    public static final ConfirmationOptionsFilter instance = new ConfirmationOptionsFilter();

    private ConfirmationOptionsFilter() {
    }

    @NonNull
    public final List<ConfirmationTypeItem> filterOptions(@NonNull List<ConfirmationTypeItem> confirmOptions) {
        Intrinsics.h(confirmOptions, "confirmOptions");
        // Email removal runs on every call, before the mode is chosen, so modeFor never sees an
        // EMAIL item and its size counts exclude them.
        List<ConfirmationTypeItem> withoutEmail = new ArrayList();
        for (Object element : confirmOptions) {
            ConfirmationTypeItem item = (ConfirmationTypeItem) element;
            if (item.getConfirmationTypeCopy() != ConfirmationTypeEnum.EMAIL) {
                withoutEmail.add(item);
            }
        }
        ConfirmationMode mode = modeFor(withoutEmail);
        switch (mode) {
            case NO_EMAIL:
            case ALL:
                return withoutEmail;
            // Three items left after email removal, e.g. [SMS, FLASH_CALL_THEN_SMS, another type],
            // become [FLASH_CALL_THEN_SMS, another type]; every SMS item is removed, duplicates
            // included.
            case NO_SMS:
                List<ConfirmationTypeItem> withoutSms = new ArrayList();
                for (Object element : withoutEmail) {
                    ConfirmationTypeItem item = (ConfirmationTypeItem) element;
                    if (item.getConfirmationTypeCopy() != ConfirmationTypeEnum.SMS) {
                        withoutSms.add(item);
                    }
                }
                return withoutSms;
            // Reached only when exactly two items remain and they are one FLASH_CALL_THEN_SMS and
            // one SMS; e.g. [SMS, FLASH_CALL_THEN_SMS, EMAIL] ends as [FLASH_CALL_THEN_SMS].
            case FLASH_CALL_SMS:
                List<ConfirmationTypeItem> flashCallOnly = new ArrayList();
                for (Object element : withoutEmail) {
                    ConfirmationTypeItem item = (ConfirmationTypeItem) element;
                    if (item.getConfirmationTypeCopy() == ConfirmationTypeEnum.FLASH_CALL_THEN_SMS) {
                        flashCallOnly.add(item);
                    }
                }
                return flashCallOnly;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @NonNull
    private final ConfirmationMode modeFor(@NonNull List<ConfirmationTypeItem> options) {
        ConfirmationMode result;
        switch (options.size()) {
            case 1:
                result = ConfirmationMode.ALL;
                break;
            // With two items, FLASH_CALL_SMS needs one FLASH_CALL_THEN_SMS and one SMS; any other
            // pair, including two SMS items or two FLASH_CALL_THEN_SMS items, gives NO_EMAIL.
            case 2:
                Iterable items = options;
                boolean flashCallFound = false;
                if ((items instanceof Collection) && ((Collection) items).isEmpty()) {
                    flashCallFound = false;
                } else {
                    for (Object element : items) {
                        ConfirmationTypeItem item = (ConfirmationTypeItem) element;
                        boolean isFlashCall = item.getConfirmationTypeCopy() == ConfirmationTypeEnum.FLASH_CALL_THEN_SMS;
                        if (isFlashCall) {
                            flashCallFound = true;
                            break;
                        }
                    }
                }
                boolean hasFlashCall = flashCallFound;
                if (hasFlashCall) {
                    Iterable itemsForSms = options;
                    boolean smsFound = false;
                    if ((itemsForSms instanceof Collection) && ((Collection) itemsForSms).isEmpty()) {
                        smsFound = false;
                    } else {
                        for (Object smsElement : itemsForSms) {
                            ConfirmationTypeItem smsItem = (ConfirmationTypeItem) smsElement;
                            boolean isSms = smsItem.getConfirmationTypeCopy() == ConfirmationTypeEnum.SMS;
                            if (isSms) {
                                smsFound = true;
                                break;
                            }
                        }
                    }
                    boolean hasSms = smsFound;
                    if (hasSms) {
                        result = ConfirmationMode.FLASH_CALL_SMS;
                        break;
                    } else {
                        result = ConfirmationMode.NO_EMAIL;
                        break;
                    }
                } else {
                    result = ConfirmationMode.NO_EMAIL;
                    break;
                }
            case 3:
                result = ConfirmationMode.NO_SMS;
                break;
            default:
                result = ConfirmationMode.ALL;
                break;
        }
        return result;
    }

    /**
     * In filterOptions, NO_EMAIL and ALL lead to the same result.
     */
    public enum ConfirmationMode {
        NO_EMAIL,
        NO_SMS,
        FLASH_CALL_SMS,
        ALL,;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
}
