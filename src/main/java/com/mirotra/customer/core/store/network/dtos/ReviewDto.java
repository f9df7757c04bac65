/*
 * Holds a store review, whose creation time getDate returns, and its author's name parts, which
 * Customer joins for display.
 */
package com.mirotra.customer.core.store.network.dtos;

import android.text.TextUtils;

import java.util.Date;

/**
 * A customer review of a store; vote is in the 0..1 range.
 */
public class ReviewDto {
    public String title;
    public String message;
    public Float vote;
    public Customer customer;
    public Date created;

    public Date getDate() {
        return created;
    }

    public static class Customer {
        public String firstName;
        public String lastName;

        public String getDisplayName() {
            // With both parts set, they are joined by one space. With no last name, the first name
            // is returned as it is, even if it is null or empty. With only a last name, that is
            // returned.
            if (TextUtils.isEmpty(lastName)) {
                return firstName;
            }
            return TextUtils.isEmpty(firstName) ? lastName : firstName + " " + lastName;
        }
    }
}
