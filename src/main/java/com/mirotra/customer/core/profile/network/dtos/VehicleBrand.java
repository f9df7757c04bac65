package com.mirotra.customer.core.profile.network.dtos;

/**
 * Car brands offered when a customer adds a car; the key is what the dropdown shows and the order
 * stores. OTHER asks for the brand as free text.
 */
public enum VehicleBrand {
    AUDI("Audi"),
    BMW("BMW"),
    CHEVROLET("Chevrolet"),
    FORD("Ford"),
    HONDA("Honda"),
    HYUNDAI("Hyundai"),
    KIA("Kia"),
    LADA("Lada"),
    MAZDA("Mazda"),
    MERCEDES("Mercedes-Benz"),
    NISSAN("Nissan"),
    RENAULT("Renault"),
    SKODA("Skoda"),
    TOYOTA("Toyota"),
    VOLKSWAGEN("Volkswagen"),
    OTHER("Other");

    public static final Lookup Companion = new Lookup();

    private final String key;

    VehicleBrand(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public static final class Lookup {
        private Lookup() {
        }

        /**
         * Null when no brand has the key.
         */
        public VehicleBrand fromKey(String key) {
            for (VehicleBrand brand : values()) {
                if (brand.key.equals(key)) {
                    return brand;
                }
            }
            return null;
        }
    }
}
