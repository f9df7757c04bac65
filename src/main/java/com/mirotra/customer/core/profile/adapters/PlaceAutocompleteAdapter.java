/*
 * Supplies address suggestions to an autocomplete field by querying the Google Places API with the
 * user's input. Filtering runs fetchPredictions on the Filter's worker thread, blocking on the
 * Places task for up to 60 seconds. publishResults then stores the list that getCount, getItem and
 * getView read. All queries share one session token until refreshSessionToken swaps it, and
 * callers can narrow queries through the public locationBias and country fields. Choosing a
 * suggestion writes "primary , secondary" into the field and records in textOffset where the
 * primary text ends.
 */
package com.mirotra.customer.core.profile.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Adapter that handles address autocomplete requests to the Places API.
 * <p>
 * Note that this adapter requires a valid {@link PlacesClient}.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {

    private static final String TAG = "PlaceAutocompleteAdapter";
    /**
     * A shared span passed to the Places API so the part of each suggestion that matches the query
     * is styled.
     */
    private static final CharacterStyle BOLD_STYLE = new StyleSpan(Typeface.BOLD);
    private PlacesClient placesClient;    // Client for the autocomplete queries

    /**
     * The latest non-empty results from publishResults; null until the first successful query.
     */
    private List<AutocompletePrediction> predictions;

    /**
     * Both fields are read each time a request is built, so a change takes effect on the next
     * query.
     */
    public LocationBias locationBias;   // Bias (coordinates) for the autocomplete query
    public String country;    // Filter (country) for the autocomplete query

    /**
     * Sent with every request; the Places API groups queries that share one token into a single
     * session.
     */
    private AutocompleteSessionToken sessionToken;

    public PlaceAutocompleteAdapter(Context context, PlacesClient placesClient) {
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        this.placesClient = placesClient;
        sessionToken = AutocompleteSessionToken.newInstance();
    }

    /**
     * Gets autocomplete predictions from the Places Autocomplete API.
     *
     * @param constraint A constraint (user input) to the autocomplete call. This will be used as the autocomplete query.
     * @return Results from the autocomplete API or null if the query was not successful.
     */
    private List<AutocompletePrediction> fetchPredictions(CharSequence constraint) {
        Logger.info(TAG, "Starting autocomplete query for: " + constraint);

        // Results are limited to addresses; bias and country are passed with whatever values they
        // hold now.
        FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
                .setLocationBias(locationBias)                  // Optional.
                .setCountry(country)                            // Optional.
                .setTypeFilter(TypeFilter.ADDRESS)                    // Optional.
                .setSessionToken(sessionToken)
                .setQuery(constraint.toString());
        FindAutocompletePredictionsRequest request = builder.build();

        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);

        // This method should have been called off the main UI thread. Block and wait for at most 60s
        // for a result from the API.
        Throwable waitError = null;
        try {
            // Wait errors are kept rather than thrown, so the success check below still decides
            // the outcome. A timeout leaves the task incomplete, and an incomplete task counts as
            // unsuccessful.
            Tasks.await(task, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            waitError = e;
        }

        if (task.isSuccessful()) {
            FindAutocompletePredictionsResponse response = task.getResult();
            // A successful task with no response returns null, just as a failure does.
            List<AutocompletePrediction> predictions = null;
            if (response != null) {
                predictions = response.getAutocompletePredictions();
            }
            Logger.info(TAG, "Query completed. Received " + (predictions != null ? predictions.size() : 0) + " predictions.");
            return predictions;
        } else {
            // The message adds the task's exception and the wait error. The wait error is skipped
            // when it only wraps that same exception, as the ExecutionException from Tasks.await
            // does.
            String msg = ResourceUtils.getString(R.string.all_error_title_predictions);
            Throwable e = task.getException();
            if (e != null) {
                msg += "\n" + e;
            }
            if (waitError != null && (e == null || e != waitError.getCause())) {
                msg += "\n" + waitError;
            }
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            Logger.error(TAG, msg);
        }

        return null;
    }

    /**
     * Starts a new session for later queries and hands back the token of the session just ended.
     */
    public AutocompleteSessionToken refreshSessionToken() {
        AutocompleteSessionToken oldToken = sessionToken;
        sessionToken = AutocompleteSessionToken.newInstance();
        return oldToken;
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        // An out-of-range position or a missing list gives null instead of throwing.
        if (predictions != null && position < predictions.size() && position >= 0) {
            return predictions.get(position);
        } else {
            return null;
        }
    }

    /**
     * The primary text length plus one, set in convertResultToString; a 7-character primary text
     * gives 8.
     */
    private int textOffset;
    public int getTextOffset() {
        return textOffset;
    }

    @Override
    public int getCount() {
        return (predictions != null ? predictions.size() : 0);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                if (resultValue instanceof AutocompletePrediction) {
                    AutocompletePrediction prediction = (AutocompletePrediction) resultValue;
                    // The offset is the index just past the space that follows the primary text in
                    // "primary , secondary".
                    textOffset = prediction.getPrimaryText(null).length() + 1;
                    return prediction.getPrimaryText(null) + " , " + prediction.getSecondaryText(null);
                } else {
                    return super.convertResultToString(resultValue);
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<AutocompletePrediction> predictions = new ArrayList<>();
                // A null constraint skips the network and yields an empty list with count 0. A
                // failed fetch yields null, also with count 0.
                if (constraint != null) {
                    predictions = fetchPredictions(constraint);
                }

                // Assign the data to the FilterResults
                filterResults.values = predictions;
                if (predictions != null) {
                    filterResults.count = predictions.size();
                } else {
                    filterResults.count = 0;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only non-empty results replace predictions; empty or failed results invalidate
                // the view and leave the stored list unchanged.
                if (results != null && results.count > 0) {
                    predictions = (List<AutocompletePrediction>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base ArrayAdapter inflates the two-line row, and both lines are then overwritten
        // with the styled prediction texts.
        View row = super.getView(position, convertView, parent);

        // Sets the primary and secondary text for a row.
        // Note that getPrimaryText() and getSecondaryText() return a CharSequence that may contain
        // styling based on the given CharacterStyle.

        AutocompletePrediction item = getItem(position);
        // For an out-of-range position getItem is null, and the row is returned as the base
        // adapter filled it.
        if (item != null) {
            TextView textView1 = row.findViewById(android.R.id.text1);
            TextView textView2 = row.findViewById(android.R.id.text2);

            CharacterStyle style = BOLD_STYLE;
            textView1.setText(item.getPrimaryText(style));
            textView2.setText(item.getSecondaryText(style));
        }

        return row;
    }

}
