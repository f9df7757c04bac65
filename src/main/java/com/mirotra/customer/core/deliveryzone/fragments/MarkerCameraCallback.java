package com.mirotra.customer.core.deliveryzone.fragments;

import u9.c_2;

import w9.h_2;

// Shows the marker's info window whether the camera animation finishes or is cancelled.
public final class MarkerCameraCallback implements c_2.a_2 {

    /**
     * The marker whose info window opens once the camera stops.
     */
    final h_2 marker;

    MarkerCameraCallback(h_2 marker) {
        this.marker = marker;
    }

    @Override
    public void a() {
        this.marker.r();
    }

    @Override
    public void b() {
        this.marker.r();
    }
}
