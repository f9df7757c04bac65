/*
 * Describes a confirmation request the server issued: its UUID, whether it is checked with a code,
 * an optional link for the customer and an optional code length, all read by Gson from the
 * matching keys. The two nullable fields can be left out through the masked constructor, and
 * copy$default derives variants field by field. equals, hashCode and toString cover all four
 * fields and treat null in the optional ones as an ordinary value.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmationRequestDto {

    @SerializedName("confirmationRequestId")
    private final UUID confirmationRequestId;

    /**
     * Deserialized through ConfirmationCheckType's serialized names, not through its integer value
     * or fromValue.
     */
    @SerializedName("confirmationCheckType")
    private final ConfirmationCheckType confirmationCheckType;

    @SerializedName("linkForCustomer")
    private final String linkForCustomer;

    /**
     * Optional confirmation code length.
     */
    @SerializedName("codeLength")
    private final Integer codeLength;

    public static final int DEFAULT_CODE_LENGTH = 8;

    public ConfirmationRequestDto(
            UUID confirmationRequestId,
            ConfirmationCheckType confirmationCheckType,
            String linkForCustomer,
            Integer codeLength
    ) {
        this.confirmationRequestId = confirmationRequestId;
        this.confirmationCheckType = confirmationCheckType;
        this.linkForCustomer = linkForCustomer;
        this.codeLength = codeLength;
    }

    // Uses null for linkForCustomer and codeLength where their bits are set in mask.
    public ConfirmationRequestDto(UUID confirmationRequestId, ConfirmationCheckType confirmationCheckType, String linkForCustomer, Integer codeLength, int mask, DefaultConstructorMarker marker) {
        // Bit 4 replaces linkForCustomer with null and bit 8 replaces codeLength with null. Bits 1
        // and 2 have no effect, so the UUID and check type are taken as passed. Example: mask 12
        // clears both optional fields; marker is not read.
        this(confirmationRequestId, confirmationCheckType, (mask & 4) != 0 ? null : linkForCustomer, (mask & 8) != 0 ? null : codeLength);
    }

    public final UUID getConfirmationRequestId() {
        return this.confirmationRequestId;
    }

    public final ConfirmationCheckType getConfirmationCheckType() {
        return this.confirmationCheckType;
    }

    public final String getLinkForCustomer() {
        return this.linkForCustomer;
    }

    public final Integer getCodeLength() {
        return this.codeLength;
    }

    public final ConfirmationRequestDto copy(UUID confirmationRequestId, ConfirmationCheckType confirmationCheckType, String linkForCustomer, Integer codeLength) {
        return new ConfirmationRequestDto(confirmationRequestId, confirmationCheckType, linkForCustomer, codeLength);
    }

    // Copies the request, keeping the source's value for every field whose bit is set in mask.
    public static ConfirmationRequestDto copy$default(ConfirmationRequestDto source, UUID confirmationRequestId, ConfirmationCheckType confirmationCheckType, String linkForCustomer, Integer codeLength, int mask, Object marker) {
        // Each bit keeps one source field in declaration order: 1 the id, 2 the check type, 4 the
        // link, 8 the code length. Mask 15 reproduces the source, and mask 0 uses only the
        // arguments.
        if ((mask & 1) != 0) {
            confirmationRequestId = source.confirmationRequestId;
        }

        if ((mask & 2) != 0) {
            confirmationCheckType = source.confirmationCheckType;
        }

        if ((mask & 4) != 0) {
            linkForCustomer = source.linkForCustomer;
        }

        if ((mask & 8) != 0) {
            codeLength = source.codeLength;
        }

        return source.copy(confirmationRequestId, confirmationCheckType, linkForCustomer, codeLength);
    }

    @Override
    public String toString() {
        return "ConfirmationRequestDto(confirmationRequestId=" + this.confirmationRequestId + ", confirmationCheckType=" + this.confirmationCheckType + ", linkForCustomer=" + this.linkForCustomer + ", codeLength=" + this.codeLength + ")";
    }

    @Override
    public int hashCode() {
        // confirmationRequestId and confirmationCheckType must be non-null here, while a null link
        // or code length contributes 0. The enum's hashCode is identity-based, so this value can
        // differ between runs and should not be persisted.
        int result = this.confirmationRequestId.hashCode();
        result = result * 31 + this.confirmationCheckType.hashCode();
        result = result * 31 + (this.linkForCustomer == null ? 0 : this.linkForCustomer.hashCode());
        result = result * 31 + (this.codeLength == null ? 0 : this.codeLength.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ConfirmationRequestDto) {
                ConfirmationRequestDto other = (ConfirmationRequestDto)o;
                if (!Intrinsics.areEqual(this.confirmationRequestId, other.confirmationRequestId)) {
                    return false;
                }

                // Enum constants exist once each, so a reference comparison decides equality
                // exactly.
                if (this.confirmationCheckType != other.confirmationCheckType) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.linkForCustomer, other.linkForCustomer)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.codeLength, other.codeLength)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public final UUID component1() {
        return this.confirmationRequestId;
    }

    public final ConfirmationCheckType component2() {
        return this.confirmationCheckType;
    }

    public final String component3() {
        return this.linkForCustomer;
    }

    public final Integer component4() {
        return this.codeLength;
    }
}
