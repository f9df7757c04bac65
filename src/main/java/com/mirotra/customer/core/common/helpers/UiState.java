/*
 * Models a screen's state as loading, idle, or an error with a message. The private constructor
 * and the sealed modifier limit subclasses to the three nested classes. Loading and Idle each have
 * one shared instance, so they compare by identity, while Error compares by its message.
 */
package com.mirotra.customer.core.common.helpers;

import java.util.Objects;

public abstract sealed class UiState {

    private UiState() {
    }

    public static final class Loading extends UiState {
        /**
         * This is the only instance, because the constructor is private.
         */
        public static final Loading INSTANCE = new Loading();

        private Loading() {
        }
    }

    public static final class Idle extends UiState {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
        }
    }

    /** Holds an error state for displaying on a UI. */
    public static final class Error extends UiState {
        /**
         * equals compares this field with Objects.equals, so two Errors with equal messages are
         * equal.
         */
        private final String message;

        public Error(String message) {
            this.message = message;
        }

        public final String component1() {
            // Returns the same value as getMessage.
            return this.message;
        }

        public final Error copy(String message) {
            // Returns a new Error instead of changing this one, since message is final.
            return new Error(message);
        }

        public final String getMessage() {
            return this.message;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Error)) {
                return false;
            }
            Error other = (Error) o;
            return Objects.equals(this.message, other.message);
        }

        @Override
        public int hashCode() {
            return this.message.hashCode();
        }

        @Override
        public String toString() {
            return "Error(message=" + this.message + ")";
        }
    }
}
