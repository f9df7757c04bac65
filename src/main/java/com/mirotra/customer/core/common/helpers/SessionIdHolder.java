/*
 * Generates one random session id when the class is loaded and exposes it for the rest of the
 * process. The nested generator produces the value, and both getSessionId methods return the same
 * stored field.
 */
package com.mirotra.customer.core.common.helpers;

import java.math.BigInteger;
import java.security.SecureRandom;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SessionIdHolder {

    public static final SessionIdGenerator instance;

    /**
     * Fixed at class initialization, so every call returns the same id until the process restarts.
     */
    public static final String sessionId;

    public static final int defaultValue = 0;

    static {
        SessionIdGenerator generator = new SessionIdGenerator(null);
        instance = generator;
        sessionId = SessionIdGenerator.generateId(generator);
    }

    public static final class SessionIdGenerator {

        private SessionIdGenerator() {
        }

        /**
         * The DefaultConstructorMarker argument is ignored; this constructor only delegates to the
         * private one.
         */
        public SessionIdGenerator(DefaultConstructorMarker marker) {
            this();
        }

        public static final String generateId(SessionIdGenerator sessionIdGenerator) {
            return sessionIdGenerator.createRandomString();
        }

        private final String createRandomString() {
            SecureRandom random = new SecureRandom();
            // 130 random bits from SecureRandom form a non-negative BigInteger shown in base 32,
            // which takes at most 26 characters since each digit holds 5 bits; leading zero digits
            // are dropped, so the id can be shorter.
            return new BigInteger(130,
                    random).toString(32).toString();
        }

        public final String getSessionId() {
            return SessionIdHolder.sessionId;
        }
    }

    public static final String getSessionId() {
        return instance.getSessionId();
    }
}
