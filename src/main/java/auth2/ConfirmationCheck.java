/*
 * Maps the DTO-level ConfirmationCheckType onto this two-value enum, CODE or NO_CODE, by matching
 * constant names in a switch. fromValue is a static shortcut to the Companion factory's fromDto.
 */
package auth2;

import androidx.annotation.NonNull;

import com.mirotra.customer.core.auth.network.dto.ConfirmationCheckType;

import kotlin.NoWhenBranchMatchedException;

import ok.EnumEntries;
import ok.EnumEntriesKt;

import vk.DefaultConstructorMarker;
import vk.Intrinsics;

public enum ConfirmationCheck {
    CODE,
    NO_CODE,;

    /**
     * Built once from values() during class initialization; getEntries hands back this same object
     * on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final ConfirmationCheckFactory Companion = new ConfirmationCheckFactory(null);

    @NonNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public static ConfirmationCheck fromValue(ConfirmationCheckType type) {
        return Companion.fromDto(type);
    }

    public static final class ConfirmationCheckFactory {
        private ConfirmationCheckFactory() {
        }

        public final ConfirmationCheck fromDto(ConfirmationCheckType type) {
            Intrinsics.h(type, "type");
            switch (type) {
                case CODE:
                    return CODE;
                case NO_CODE:
                    return NO_CODE;
                // Any ConfirmationCheckType constant other than CODE and NO_CODE lands here, so a
                // constant added there without a matching case fails at runtime here.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        public ConfirmationCheckFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
