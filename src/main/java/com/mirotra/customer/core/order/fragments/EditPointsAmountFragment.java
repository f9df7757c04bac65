/*
 * Lets the user choose how many loyalty points to spend, capped by both the balance loaded from
 * the points repository for a tenant and a maximum passed in the arguments. onViewCreated builds
 * the loading/content/error switcher and attaches a LimitWatcher to the input. Each onResume then
 * refetches the balance, stores it as availablePoints and stores the smaller of the balance and
 * maxPointsUse as currentPoints. refreshUi writes both values into the hint and the input and sets
 * the watcher's limit to currentPoints. Failures are logged and reported in an error dialog.
 */
package com.mirotra.customer.core.order.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import analytics.Analytics;
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.LimitWatcher;
import com.yumasoft.ypos.sushiwhite.customer.R;
import api.ApiHelper;
import api.ApiResponse;

public class EditPointsAmountFragment extends BaseFragment {

    private static final String TAG = "EditPointsAmountFragment";

    private EditText pointsInput;
    private TextView errorLabel;
    private TextView hintSublabel;
    /**
     * Caller's cap on spending; it is 0 without arguments, which makes clampToMax return 0 for any
     * balance.
     */
    private int maxPointsUse;
    private int availablePoints;
    /**
     * Value placed in the input: the smaller of balance and cap, so a balance of 250 with a cap of
     * 100 gives 100.
     */
    private int currentPoints;
    private String tenantId;
    private ViewStateSwitcher stateSwitcher;
    private LimitWatcher pointsWatcher;

    public static EditPointsAmountFragment newInstance(Integer maxPointsUse, String tenantId) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_points);

        // maxPointsUse must not be null, because the Integer is unboxed into putInt's int
        // parameter.
        args.putInt("max_points_use", maxPointsUse);
        args.putString("tenant_id", tenantId);

        EditPointsAmountFragment fragment = new EditPointsAmountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(View view) {
        errorLabel = findView(R.id.error_label);
        hintSublabel = findView(R.id.hint_sublabel);
        pointsInput = findView(R.id.order_pointsToUse);

        showKeyboardFor(pointsInput);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("mirotra.customer.points");

        Bundle arguments = getArguments();
        if (arguments != null) {
            maxPointsUse = arguments.getInt("max_points_use");
            tenantId = arguments.getString("tenant_id");
        } else {
            maxPointsUse = 0;
            tenantId = null;
        }
        availablePoints = 0;
        currentPoints = 0;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();

        // The request repeats on every resume, so the loading view is shown again each time.
        stateSwitcher.showLoading();
        Application.getComponent().getPointsRepository()
                .getPoints(tenantId)
                .map(r -> {
                    Integer points = extractResultValue(r);
                    setAvailablePoints(points);
                    return clampToMax(points);
                })
                .doOnSuccess(this::setCurrentPoints)
                .subscribe(this::onPointsLoaded, this::onLoadError);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.use_points);

        stateSwitcher = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();
        stateSwitcher.showLoading();
        // The watcher starts limited to maxPointsUse; refreshUi later narrows it to currentPoints.
        // Its callback rewrites the input through applyPointsToInput.
        pointsWatcher = new LimitWatcher(maxPointsUse, points -> applyPointsToInput((Integer) points));
        pointsInput.addTextChangedListener(pointsWatcher);
        pointsInput.setSelectAllOnFocus(true);
    }

    private void onLoadError(Throwable t) {
        Logger.logException(t);
        // refreshUi also runs on failure, so the content is shown with the last stored values (0
        // on a first load) behind the error dialog.
        refreshUi();
        if (isViewAttached()) {
            showDialog(ApiHelper.showErrorDialogForFragment(t, this));
        }
    }

    private void onPointsLoaded(Integer availablePoints) {
        refreshUi();
    }

    private void refreshUi() {
        // The request can finish after the view is gone; in that case nothing is touched.
        if (!isViewAttached()) {
            return;
        }
        // For example, when currentPoints is 100, the watcher's limit becomes 100.
        pointsWatcher.setLimit(currentPoints);
        // The hint combines the pluralised currentPoints text with the full balance as a plain
        // number.
        hintSublabel.setText(getString(R.string.points_hint, getResources().getQuantityString(R.plurals.point_with_digit, currentPoints, currentPoints), String.valueOf(availablePoints)));
        pointsInput.setText(String.valueOf(currentPoints));
        stateSwitcher.showContent();
    }

    private void setCurrentPoints(Integer maxUsePoints) {
        this.currentPoints = maxUsePoints;
    }

    private Integer clampToMax(Integer numberOfBonus) {
        return Math.min(numberOfBonus, maxPointsUse);
    }

    private void setAvailablePoints(Integer numberOfBonus) {
        this.availablePoints = numberOfBonus;
    }

    /**
     * Extracts the points value from the server response, defaulting to 0.
     */
    private static Integer extractResultValue(ApiResponse<ValueWrapperDto<Integer>> pointsResponse) {
        // A null value becomes 0, so Math.min and the plural lookup never unbox null; result
        // itself is expected to be present.
        return pointsResponse.result.value == null ? 0 : pointsResponse.result.value;
    }

    private void applyPointsToInput(Integer validPoints) {
        // detach the watcher so that setting the text does not trigger it again
        if (pointsWatcher != null) {
            pointsInput.removeTextChangedListener(pointsWatcher);
        }
        pointsInput.setText(String.valueOf(validPoints));
        // Re-attaching after setText keeps the limit enforced for the user's next edits.
        pointsInput.addTextChangedListener(pointsWatcher);
    }
}
