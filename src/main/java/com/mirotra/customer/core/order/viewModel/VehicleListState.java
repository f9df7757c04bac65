/*
 * Models the vehicle list screen as one of three states: Success with the fetched list, Error with
 * a message, or the shared Loading object. Subclasses reach the private constructor through the
 * public overload that takes a DefaultConstructorMarker, passing null to it. Success and Error
 * compare, hash and print by their single field. Their copyWithDefaults helpers read bit 0 of a
 * mask to choose between the stored value and the one passed in.
 */
package com.mirotra.customer.core.order.viewModel;

import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class VehicleListState {
    public static final int VERSION = 0;

    private VehicleListState() {
    }

    public /* synthetic */ VehicleListState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Success extends VehicleListState {
        public static final int VERSION4 = 8;
        private final List<CustomerVehicleDto> data;

        /**
         * Leaves data null, because mask 1 tells the synthetic constructor to drop the list
         * argument.
         */
        public Success() {
            this(null, 1, null);
        }

        public Success(List<CustomerVehicleDto> list) {
            super(null);
            this.data = list;
        }

        public /* synthetic */ Success(List list, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : list);
        }

        /**
         * When bit 0 is set, the current list is kept and list is ignored, so copyWithDefaults(s,
         * other, 1, null) equals s, while mask 0 gives a Success holding other; obj is never read.
         */
        public static Success copyWithDefaults(Success success, List list, int i, Object obj) {
            return success.copy((i & 1) != 0 ? success.data : list);
        }

        public final List<CustomerVehicleDto> component1() {
            return this.data;
        }

        public final Success copy(List<CustomerVehicleDto> list) {
            return new Success(list);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Success)) {
                return false;
            }
            Success success = (Success) obj;
            // Two Success values whose data are both null count as equal.
            return Intrinsics.areEqual(this.data, success.data);
        }

        public final List<CustomerVehicleDto> getData() {
            return this.data;
        }

        @Override
        public int hashCode() {
            List<CustomerVehicleDto> list = this.data;
            // A null list hashes to 0, which agrees with equals treating two null lists as equal.
            if (list == null) {
                return 0;
            }
            return list.hashCode();
        }

        @Override
        public String toString() {
            return "Success(data=" + this.data + ")";
        }
    }

    public static final class Error extends VehicleListState {
        public static final int VERSION2 = 0;
        private final String message;

        public Error(String str) {
            super(null);
            this.message = str;
        }

        public static Error copyWithDefaults(Error error, String str, int i, Object obj) {
            // Same mask rule as in Success: with bit 0 set the stored message is kept.
            return error.copy((i & 1) != 0 ? error.message : str);
        }

        public final String component1() {
            return this.message;
        }

        public final Error copy(String str) {
            return new Error(str);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Error)) {
                return false;
            }
            Error error = (Error) obj;
            return Intrinsics.areEqual(this.message, error.message);
        }

        public final String getMessage() {
            return this.message;
        }

        @Override
        public int hashCode() {
            String str = this.message;
            // A null message, which a Throwable without one produces, hashes to 0.
            if (str == null) {
                return 0;
            }
            return str.hashCode();
        }

        @Override
        public String toString() {
            return "Error(message=" + this.message + ")";
        }
    }

    public static final class Loading extends VehicleListState {
        public static final int VERSION3 = 0;
        /**
         * The constructor is private, so INSTANCE is the only Loading, and the inherited identity
         * equality is enough to compare it.
         */
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super(null);
        }
    }
}
