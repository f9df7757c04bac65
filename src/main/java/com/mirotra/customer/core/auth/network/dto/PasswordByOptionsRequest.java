/*
 * Bundles a value, a captcha response, the chosen ConfirmationTypeEnum channel, a device UUID and
 * a language into an immutable request body that Gson writes under matching keys. Equality,
 * hashing and toString use all five fields in declaration order. copy and copy$default produce
 * adjusted requests, because the final fields never change after construction.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordByOptionsRequest {

    public static final int DEFAULT_CODE_LENGTH = 8;

    @SerializedName("value")
    private final String value;

    @SerializedName("captchaResponse")
    private final String captchaResponse;

    /**
     * Gson writes the channel through ConfirmationTypeEnum's serialized names, not through
     * getValue.
     */
    @SerializedName("confirmationType")
    private final ConfirmationTypeEnum confirmationType;

    /**
     * Unlike the String device ids set elsewhere in this package, this is a UUID, which Gson
     * writes in its standard string form.
     */
    @SerializedName("deviceId")
    private final UUID deviceId;

    @SerializedName("language")
    private final String language;

    public PasswordByOptionsRequest(
            String value,
            String captchaResponse,
            ConfirmationTypeEnum confirmationType,
            UUID deviceId,
            String language
    ) {
        this.value = value;
        this.captchaResponse = captchaResponse;
        this.confirmationType = confirmationType;
        this.deviceId = deviceId;
        this.language = language;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getCaptchaResponse() {
        return this.captchaResponse;
    }

    public final ConfirmationTypeEnum getConfirmationType() {
        return this.confirmationType;
    }

    public final UUID getDeviceId() {
        return this.deviceId;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final PasswordByOptionsRequest copy(
            String value,
            String captchaResponse,
            ConfirmationTypeEnum confirmationType,
            UUID deviceId,
            String language
    ) {
        return new PasswordByOptionsRequest(value, captchaResponse, confirmationType, deviceId, language);
    }

    // Copies the request, keeping the source's value for every field whose bit is set in mask.
    public static PasswordByOptionsRequest copy$default(
            PasswordByOptionsRequest source,
            String value,
            String captchaResponse,
            ConfirmationTypeEnum confirmationType,
            UUID deviceId,
            String language,
            int mask,
            Object marker
    ) {
        // Bits map to fields in declaration order: 1 value, 2 captchaResponse, 4 confirmationType,
        // 8 deviceId, 16 language. Example: mask 24 keeps the source's deviceId and language and
        // takes the first three arguments as passed, while mask 31 reproduces the source.
        if ((mask & 1) != 0) {
            value = source.value;
        }

        if ((mask & 2) != 0) {
            captchaResponse = source.captchaResponse;
        }

        if ((mask & 4) != 0) {
            confirmationType = source.confirmationType;
        }

        if ((mask & 8) != 0) {
            deviceId = source.deviceId;
        }

        if ((mask & 16) != 0) {
            language = source.language;
        }

        return source.copy(value, captchaResponse, confirmationType, deviceId, language);
    }

    @Override
    public String toString() {
        return "PasswordByOptionsRequest(value=" + this.value + ", captchaResponse=" + this.captchaResponse + ", confirmationType=" + this.confirmationType + ", deviceId=" + this.deviceId + ", language=" + this.language + ")";
    }

    @Override
    public int hashCode() {
        // Every field must be non-null here, since each one is dereferenced, whereas equals treats
        // two nulls as equal through Intrinsics.areEqual. The enum contributes its identity hash,
        // so the result is not stable across runs.
        int result = this.value.hashCode();
        result = result * 31 + this.captchaResponse.hashCode();
        result = result * 31 + this.confirmationType.hashCode();
        result = result * 31 + this.deviceId.hashCode();
        result = result * 31 + this.language.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PasswordByOptionsRequest) {
                PasswordByOptionsRequest other = (PasswordByOptionsRequest)o;
                if (!Intrinsics.areEqual(this.value, other.value)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.captchaResponse, other.captchaResponse)) {
                    return false;
                }

                // Channel constants are compared by reference, which is exact for enums.
                if (this.confirmationType != other.confirmationType) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.deviceId, other.deviceId)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.language, other.language)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Positional accessors follow constructor order, so component3 is the channel and component4
     * the device UUID.
     */
    public final String component1() {
        return this.value;
    }

    public final String component2() {
        return this.captchaResponse;
    }

    public final ConfirmationTypeEnum component3() {
        return this.confirmationType;
    }

    public final UUID component4() {
        return this.deviceId;
    }

    public final String component5() {
        return this.language;
    }
}
