/*
 * Models the delivery details of an order as three levels of nested immutable value classes read
 * by Gson. The outer object holds the start and delivery times and a DriverDetails. DriverDetails
 * holds the driver's names, an image id and a DriverLocation, which in turn holds a Coordinate and
 * an update time. Each level gives value equality, a hash and a text form over all of its fields,
 * plus copy and copy$default to rebuild it with some fields changed. Every reference field is
 * passed to o_2.h in the constructors and copy methods; the two Coordinate doubles are not.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import vk.o_2;

public final class OrderDeliveryDetailDto {
    public static final int $stable = 8;
    /**
     * Gson maps JSON keys to fields through SerializedName, so renaming a Java field leaves the
     * wire format unchanged, but changing the annotation value changes it.
     */
    @SerializedName("deliveredAt")
    private final Date deliveredAt;
    @SerializedName("deliveryStartedAt")
    private final Date deliveryStartedAt;
    @SerializedName("driverDetails")
    private final DriverDetails driverDetails;

    /**
     * Each mask bit selects a field to keep from the source object: 1 deliveredAt, 2
     * deliveryStartedAt, 4 driverDetails. For example, mask 5 keeps deliveredAt and driverDetails
     * and takes only deliveryStartedAt from the date2 argument.
     */
    public static OrderDeliveryDetailDto copy$default(OrderDeliveryDetailDto orderDeliveryDetailDto, Date date, Date date2, DriverDetails driverDetails, int i, Object obj) {
        if ((i & 1) != 0) {
            date = orderDeliveryDetailDto.deliveredAt;
        }
        if ((i & 2) != 0) {
            date2 = orderDeliveryDetailDto.deliveryStartedAt;
        }
        if ((i & 4) != 0) {
            driverDetails = orderDeliveryDetailDto.driverDetails;
        }
        return orderDeliveryDetailDto.copy(date, date2, driverDetails);
    }

    /**
     * component1 to component3 follow the constructor order deliveredAt, deliveryStartedAt,
     * driverDetails, so any reordering of the constructor parameters must keep them in step.
     */
    public final Date component1() {
        return this.deliveredAt;
    }

    public final Date component2() {
        return this.deliveryStartedAt;
    }

    public final DriverDetails component3() {
        return this.driverDetails;
    }

    /**
     * Builds a fresh instance rather than changing this one; the arguments go through the same
     * o_2.h calls as the constructor.
     */
    public final OrderDeliveryDetailDto copy(Date deliveredAt, Date deliveryStartedAt, DriverDetails driverDetails) {
        o_2.h(deliveredAt, "deliveredAt");
        o_2.h(deliveryStartedAt, "deliveryStartedAt");
        o_2.h(driverDetails, "driverDetails");
        return new OrderDeliveryDetailDto(deliveredAt, deliveryStartedAt, driverDetails);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OrderDeliveryDetailDto)) {
            return false;
        }
        OrderDeliveryDetailDto orderDeliveryDetailDto = (OrderDeliveryDetailDto) other;
        // Two objects are equal only when all three fields pass o_2.c, checked in the order
        // deliveredAt, deliveryStartedAt, driverDetails; evaluation stops at the first field that
        // fails.
        return o_2.c(this.deliveredAt, orderDeliveryDetailDto.deliveredAt) && o_2.c(this.deliveryStartedAt, orderDeliveryDetailDto.deliveryStartedAt) && o_2.c(this.driverDetails, orderDeliveryDetailDto.driverDetails);
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with multiplier 31 as (a*31 + b)*31 + c, in int
        // arithmetic that wraps on overflow, over the same fields that equals compares.
        return (((this.deliveredAt.hashCode() * 31) + this.deliveryStartedAt.hashCode()) * 31) + this.driverDetails.hashCode();
    }

    @Override
    public String toString() {
        return "OrderDeliveryDetailDto(deliveredAt=" + this.deliveredAt + ", deliveryStartedAt=" + this.deliveryStartedAt + ", driverDetails=" + this.driverDetails + ")";
    }

    public OrderDeliveryDetailDto(Date deliveredAt, Date deliveryStartedAt, DriverDetails driverDetails) {
        o_2.h(deliveredAt, "deliveredAt");
        o_2.h(deliveryStartedAt, "deliveryStartedAt");
        o_2.h(driverDetails, "driverDetails");
        this.deliveredAt = deliveredAt;
        this.deliveryStartedAt = deliveryStartedAt;
        this.driverDetails = driverDetails;
    }

    public final Date getDeliveredAt() {
        return this.deliveredAt;
    }

    public final Date getDeliveryStartedAt() {
        return this.deliveryStartedAt;
    }

    public final DriverDetails getDriverDetails() {
        return this.driverDetails;
    }

    /**
     * Holds the driver shown for a delivery; its field declaration order differs from its
     * component and constructor order, which is firstName, lastName, imageId, driverLocation.
     */
    public static final class DriverDetails {
        public static final int $stable = 8;
        @SerializedName("driverLocation")
        private final DriverLocation driverLocation;
        @SerializedName("firstName")
        private final String firstName;
        @SerializedName("imageId")
        private final String imageId;
        @SerializedName("lastName")
        private final String lastName;

        /**
         * Mask bits follow the copy parameter order: 1 firstName, 2 lastName, 4 imageId, 8
         * driverLocation. With mask 14, only firstName comes from str, and the other three are
         * read from driverDetails.
         */
        public static DriverDetails copy$default(DriverDetails driverDetails, String str, String str2, String str3, DriverLocation driverLocation, int i, Object obj) {
            if ((i & 1) != 0) {
                str = driverDetails.firstName;
            }
            if ((i & 2) != 0) {
                str2 = driverDetails.lastName;
            }
            // str4 and str5 only hold the resolved lastName and imageId until the call below; they
            // add no logic.
            String str4 = str2;
            if ((i & 4) != 0) {
                str3 = driverDetails.imageId;
            }
            String str5 = str3;
            if ((i & 8) != 0) {
                driverLocation = driverDetails.driverLocation;
            }
            return driverDetails.copy(str, str4, str5, driverLocation);
        }

        public final String component1() {
            return this.firstName;
        }

        public final String component2() {
            return this.lastName;
        }

        public final String component3() {
            return this.imageId;
        }

        public final DriverLocation component4() {
            return this.driverLocation;
        }

        /**
         * All four arguments pass through o_2.h, as in the constructor, so a copy is checked
         * exactly like a newly built instance.
         */
        public final DriverDetails copy(String firstName, String lastName, String imageId, DriverLocation driverLocation) {
            o_2.h(firstName, "firstName");
            o_2.h(lastName, "lastName");
            o_2.h(imageId, "imageId");
            o_2.h(driverLocation, "driverLocation");
            return new DriverDetails(firstName, lastName, imageId, driverLocation);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DriverDetails)) {
                return false;
            }
            DriverDetails driverDetails = (DriverDetails) other;
            return o_2.c(this.firstName, driverDetails.firstName) && o_2.c(this.lastName, driverDetails.lastName) && o_2.c(this.imageId, driverDetails.imageId) && o_2.c(this.driverLocation, driverDetails.driverLocation);
        }

        @Override
        public int hashCode() {
            // Folds the four field hashes in component order with multiplier 31; for example,
            // fields hashing to 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
            return (((((this.firstName.hashCode() * 31) + this.lastName.hashCode()) * 31) + this.imageId.hashCode()) * 31) + this.driverLocation.hashCode();
        }

        @Override
        public String toString() {
            return "DriverDetails(firstName=" + this.firstName + ", lastName=" + this.lastName + ", imageId=" + this.imageId + ", driverLocation=" + this.driverLocation + ")";
        }

        public DriverDetails(String firstName, String lastName, String imageId, DriverLocation driverLocation) {
            o_2.h(firstName, "firstName");
            o_2.h(lastName, "lastName");
            o_2.h(imageId, "imageId");
            o_2.h(driverLocation, "driverLocation");
            this.firstName = firstName;
            this.lastName = lastName;
            this.imageId = imageId;
            this.driverLocation = driverLocation;
        }

        public final String getFirstName() {
            return this.firstName;
        }

        public final String getLastName() {
            return this.lastName;
        }

        public final String getImageId() {
            return this.imageId;
        }

        public final DriverLocation getDriverLocation() {
            return this.driverLocation;
        }

        /**
         * Pairs the driver's last known coordinate with the time it was recorded; both values pass
         * through o_2.h in its constructor and copy.
         */
        public static final class DriverLocation {
            public static final int $stable = 8;
            @SerializedName("coordinate")
            private final Coordinate coordinate;
            @SerializedName("updateTime")
            private final Date updateTime;

            /**
             * Mask bit 1 keeps coordinate and bit 2 keeps updateTime; mask 3 rebuilds the object
             * from its own coordinate and updateTime.
             */
            public static DriverLocation copy$default(DriverLocation driverLocation, Coordinate coordinate, Date date, int i, Object obj) {
                if ((i & 1) != 0) {
                    coordinate = driverLocation.coordinate;
                }
                if ((i & 2) != 0) {
                    date = driverLocation.updateTime;
                }
                return driverLocation.copy(coordinate, date);
            }

            public final Coordinate component1() {
                return this.coordinate;
            }

            public final Date component2() {
                return this.updateTime;
            }

            public final DriverLocation copy(Coordinate coordinate, Date updateTime) {
                o_2.h(coordinate, "coordinate");
                o_2.h(updateTime, "updateTime");
                return new DriverLocation(coordinate, updateTime);
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof DriverLocation)) {
                    return false;
                }
                DriverLocation driverLocation = (DriverLocation) other;
                return o_2.c(this.coordinate, driverLocation.coordinate) && o_2.c(this.updateTime, driverLocation.updateTime);
            }

            @Override
            public int hashCode() {
                // The hash is the coordinate hash times 31 plus the updateTime hash, computed in
                // wrapping int arithmetic.
                return (this.coordinate.hashCode() * 31) + this.updateTime.hashCode();
            }

            @Override
            public String toString() {
                return "DriverLocation(coordinate=" + this.coordinate + ", updateTime=" + this.updateTime + ")";
            }

            public DriverLocation(Coordinate coordinate, Date updateTime) {
                o_2.h(coordinate, "coordinate");
                o_2.h(updateTime, "updateTime");
                this.coordinate = coordinate;
                this.updateTime = updateTime;
            }

            public final Coordinate getCoordinate() {
                return this.coordinate;
            }

            public final Date getUpdateTime() {
                return this.updateTime;
            }

            /**
             * Latitude and longitude are plain doubles, so unlike the fields at the other levels
             * they cannot be null and are not passed to o_2.h.
             */
            public static final class Coordinate {
                public static final int $stable = 0;
                @SerializedName("latitude")
                private final double latitude;
                @SerializedName("longitude")
                private final double longitude;

                /**
                 * Mask bit 1 keeps latitude and bit 2 keeps longitude; with mask 2, the copy has
                 * the new latitude d and the old longitude.
                 */
                public static Coordinate copy$default(Coordinate coordinate, double d, double d2, int i, Object obj) {
                    if ((i & 1) != 0) {
                        d = coordinate.latitude;
                    }
                    if ((i & 2) != 0) {
                        d2 = coordinate.longitude;
                    }
                    return coordinate.copy(d, d2);
                }

                public final double component1() {
                    return this.latitude;
                }

                public final double component2() {
                    return this.longitude;
                }

                public final Coordinate copy(double latitude, double longitude) {
                    return new Coordinate(latitude, longitude);
                }

                @Override
                public boolean equals(Object other) {
                    if (this == other) {
                        return true;
                    }
                    if (!(other instanceof Coordinate)) {
                        return false;
                    }
                    Coordinate coordinate = (Coordinate) other;
                    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
                    // unlike ==, and so keeps equals consistent with Double.hashCode below.
                    return Double.compare(this.latitude, coordinate.latitude) == 0 && Double.compare(this.longitude, coordinate.longitude) == 0;
                }

                @Override
                public int hashCode() {
                    // Double.hashCode folds the 64 bits of each value into an int; the latitude
                    // result is scaled by 31 before the longitude result is added.
                    return (Double.hashCode(this.latitude) * 31) + Double.hashCode(this.longitude);
                }

                @Override
                public String toString() {
                    return "Coordinate(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
                }

                /**
                 * The first argument becomes latitude and the second longitude, the same order
                 * used by copy and the component methods.
                 */
                public Coordinate(double d, double d2) {
                    this.latitude = d;
                    this.longitude = d2;
                }

                public final double getLatitude() {
                    return this.latitude;
                }

                public final double getLongitude() {
                    return this.longitude;
                }
            }
        }
    }
}
