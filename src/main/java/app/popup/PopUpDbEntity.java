/*
 * Holds one pop-up row: an id, a state, a JSON body string, an expiration time as a long, and a
 * background colour. The constructor passes each string argument with its name to o_2.h before
 * assigning the fields. equals compares all five fields, the strings through o_2.c and the long
 * with !=, and hashCode combines the same five fields.
 */
package app.popup;

import vk.o_2;

public final class PopUpDbEntity {
    private String id;
    private final String state;
    private String bodyJson;
    private final long expirationTime;
    private final String backgroundColor;

    public PopUpDbEntity(String id, String state, String bodyJson, long expirationTime, String backgroundColor) {
        o_2.h(id, "id");
        o_2.h(state, "state");
        o_2.h(bodyJson, "bodyJson");
        o_2.h(backgroundColor, "backgroundColor");
        this.id = id;
        this.state = state;
        this.bodyJson = bodyJson;
        this.expirationTime = expirationTime;
        this.backgroundColor = backgroundColor;
    }

    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    public final String getBodyJson() {
        return this.bodyJson;
    }

    public final long getExpirationTime() {
        return this.expirationTime;
    }

    public final String getPopUpId() {
        return this.id;
    }

    public final String getState() {
        return this.state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PopUpDbEntity)) {
            return false;
        }
        PopUpDbEntity that = (PopUpDbEntity) o;
        if (!o_2.c(this.id, that.id)) {
            return false;
        }
        if (!o_2.c(this.state, that.state)) {
            return false;
        }
        if (!o_2.c(this.bodyJson, that.bodyJson)) {
            return false;
        }
        if (this.expirationTime != that.expirationTime) {
            return false;
        }
        if (!o_2.c(this.backgroundColor, that.backgroundColor)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain, letting int overflow wrap. Long.hashCode folds the
        // long as (int)(v ^ (v >>> 32)), so an expirationTime of 5 contributes 5, while a value
        // beyond 32 bits mixes its high half into the result.
        return (((((((this.id.hashCode() * 31) + this.state.hashCode()) * 31)
                + this.bodyJson.hashCode()) * 31)
                + Long.hashCode(this.expirationTime)) * 31)
                + this.backgroundColor.hashCode();
    }

    @Override
    public String toString() {
        return "PopUpDbEntity(id=" + this.id + ", state=" + this.state + ", bodyJson=" + this.bodyJson + ", expirationTime=" + this.expirationTime + ", backgroundColor=" + this.backgroundColor + ")";
    }
}
