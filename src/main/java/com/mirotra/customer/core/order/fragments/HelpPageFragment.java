/*
 * Builds a help page whose whole view is one plain TextView showing the title given to
 * newInstance. The title travels in the arguments Bundle, so it is still there when the system
 * recreates the fragment.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** A help page over the order screen, showing its title. */
public class HelpPageFragment extends Fragment {
    public static HelpPageFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        HelpPageFragment fragment = new HelpPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(requireContext());
        // requireArguments throws when the fragment was created without newInstance, because then
        // no arguments are set.
        view.setText(requireArguments().getString("title"));
        return view;
    }
}
