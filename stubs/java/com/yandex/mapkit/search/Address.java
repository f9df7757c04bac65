// Stand-in for Yandex MapKit (not served): an address as named components.
package com.yandex.mapkit.search;

import java.util.List;

public class Address {
    public static class Component {
        private final String name;

        public Component(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final List<Component> components;

    public Address(List<Component> components) {
        this.components = components;
    }

    public List<Component> getComponents() {
        return components;
    }
}
