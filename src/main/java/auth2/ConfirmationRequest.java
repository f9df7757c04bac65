/*
 * Holds one confirmation request: its UUID, the ConfirmationCheck kind, and an optional customer
 * link and code length, all fixed at construction. Around them sit value equality over all four
 * fields with a matching hashCode, copy helpers that rebuild the object with some fields replaced,
 * and accessors that expose each field under two names.
 */
package auth2;

import androidx.annotation.NonNull;

import java.util.UUID;

import vk.DefaultConstructorMarker;
import vk.Intrinsics;

public final class ConfirmationRequest {
    public static final int DEFAULT_CODE_LENGTH = 8;
    private final UUID confirmationRequestId;
    private final ConfirmationCheck confirmationCheckType;
    private final String linkForCustomer;
    /**
     * Nullable; getCodeLengthOrNull and component4 return it exactly as stored.
     */
    private final Integer codeLength;

    public ConfirmationRequest(
            @NonNull UUID confirmationRequestId,
            @NonNull ConfirmationCheck confirmationCheckType,
            String linkForCustomer,
            Integer codeLength
    ) {
        Intrinsics.h(confirmationRequestId, "confirmationRequestId");
        Intrinsics.h(confirmationCheckType, "confirmationCheckType");
        this.confirmationRequestId = confirmationRequestId;
        this.confirmationCheckType = confirmationCheckType;
        this.linkForCustomer = linkForCustomer;
        this.codeLength = codeLength;
    }

    public final UUID getRequestId() {
        return this.confirmationRequestId;
    }

    public final String getLinkForCustomer() {
        return this.linkForCustomer;
    }

    public final Integer getCodeLengthOrNull() {
        return this.codeLength;
    }

    public final ConfirmationCheck getCheckType() {
        return this.confirmationCheckType;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfirmationRequestVO(confirmationRequestId=" + this.confirmationRequestId + ", confirmationCheckType=" + this.confirmationCheckType + ", linkForCustomer=" + this.linkForCustomer + ", codeLength=" + this.codeLength + ")";
    }

    /**
     * Bits of mask null out the optional arguments: 4 clears linkForCustomer and 8 clears
     * codeLength, so mask 12 yields both null whatever was passed. Bits 1 and 2 change nothing
     * here, since the id and check type are always passed on.
     */
    public ConfirmationRequest(UUID uuid, ConfirmationCheck confirmationCheck, String linkForCustomer, Integer codeLength, int mask, DefaultConstructorMarker marker) {
        this(uuid, confirmationCheck, (mask & 4) != 0 ? null : linkForCustomer, (mask & 8) != 0 ? null : codeLength);
    }

    /**
     * Returns the same field as getRequestId; getConfirmationCheckType likewise mirrors
     * getCheckType.
     */
    public final UUID getConfirmationRequestId() {
        return this.confirmationRequestId;
    }

    public final ConfirmationCheck getConfirmationCheckType() {
        return this.confirmationCheckType;
    }

    /**
     * Positional accessors: component3 mirrors getLinkForCustomer and component4 mirrors
     * getCodeLengthOrNull.
     */
    public final String component3() {
        return this.linkForCustomer;
    }

    public final Integer component4() {
        return this.codeLength;
    }

    /**
     * Merges arguments with an existing instance: each set mask bit (1 id, 2 check type, 4 link, 8
     * code length) takes that field from newInstance instead of the argument. For example mask 14
     * keeps everything but the id, so only the passed UUID differs in the result, which is built
     * through copy.
     */
    public static ConfirmationRequest copy$default(ConfirmationRequest newInstance, UUID confirmationRequestId, ConfirmationCheck confirmationCheckType, String linkForCustomer, Integer codeLength, int mask, Object marker) {
        if ((mask & 1) != 0) {
            confirmationRequestId = newInstance.confirmationRequestId;
        }
        if ((mask & 2) != 0) {
            confirmationCheckType = newInstance.confirmationCheckType;
        }
        if ((mask & 4) != 0) {
            linkForCustomer = newInstance.linkForCustomer;
        }
        if ((mask & 8) != 0) {
            codeLength = newInstance.codeLength;
        }
        return newInstance.copy(confirmationRequestId, confirmationCheckType, linkForCustomer, codeLength);
    }

    public final ConfirmationRequest copy(
            @NonNull UUID confirmationRequestId,
            @NonNull ConfirmationCheck confirmationCheckType,
            String linkForCustomer,
            Integer codeLength
    ) {
        Intrinsics.h(confirmationRequestId, "confirmationRequestId");
        Intrinsics.h(confirmationCheckType, "confirmationCheckType");
        return new ConfirmationRequest(confirmationRequestId, confirmationCheckType, linkForCustomer, codeLength);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, counting a null link or length
        // as 0; with both null the result is (idHash * 31 + checkTypeHash) * 961. Equal objects
        // get equal hashes because equals compares the same four fields.
        int result = ((this.confirmationRequestId.hashCode() * 31) + this.confirmationCheckType.hashCode()) * 31;
        String link = this.linkForCustomer;
        result = (result + (link == null ? 0 : link.hashCode())) * 31;
        Integer length = this.codeLength;
        return result + (length != null ? length.hashCode() : 0);
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
        if (this == other) {
            return true;
        }
        // A null or any other type falls through to the final false. The check type is compared by
        // identity, the other three fields through Intrinsics.c.
        if (!(other instanceof ConfirmationRequest)) {
        } else {
            if (!Intrinsics.c(this.confirmationRequestId, ((ConfirmationRequest) other).confirmationRequestId)) {
                return false;
            } else if (this.confirmationCheckType != ((ConfirmationRequest) other).confirmationCheckType) {
                return false;
            } else if (!Intrinsics.c(this.linkForCustomer, ((ConfirmationRequest) other).linkForCustomer)) {
                return false;
            } else if (!Intrinsics.c(this.codeLength, ((ConfirmationRequest) other).codeLength)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
