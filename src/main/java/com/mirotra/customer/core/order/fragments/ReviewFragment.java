/*
 * Shows an order review form with an overall star rating, a comment and a list of per-question
 * star ratings, backed by an OrderReviewViewModel shared with the host activity. onViewCreated
 * binds the comment and overall vote to the view model's LiveData and makes the form editable or
 * read-only. When the form is editable, it also adds a toolbar submit button. It then calls
 * loadQuestions, whose result renderQuestions inflates into rating rows. Star changes are written
 * straight into the question objects, so submitReview builds the review from that stored list plus
 * the comment and overall rating. A successful submit finishes the OrderReviewActivity, so the
 * host must be that activity.
 */
package com.mirotra.customer.core.order.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;
import api.ApiHelper;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.order.model.OrderReviewViewModel;
import com.mirotra.customer.core.order.network.dtos.OrderReviewAnswerDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto;
import com.yumasoft.ypos.sushiwhite.customer.R;
import schedulers.Schedulers2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ReviewFragment extends BaseFragment {

    private static final String TAG = "ReviewFragment";

    private EditText commentInput;
    private RatingBar ratingBar;
    private TextView errorLabel;
    private Button sendButton;
    private LinearLayout questionContainer;
    private LinearLayout submitBlock;

    private ViewStateSwitcher stateSwitcher;
    private OrderReviewViewModel viewModel;
    private List<OrderReviewQuestionDto> questions;
    /**
     * Current question-load subscription; loadQuestions and onDestroyView call b() on it before
     * replacing or dropping it.
     */
    private Subscription loadSubscription;

    public static ReviewFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_review);

        ReviewFragment fragment = new ReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(View view) {
        commentInput = findView(R.id.order_comment);
        ratingBar = findView(R.id.order_review_rating);
        errorLabel = findView(R.id.error_label);
        sendButton = findView(R.id.send_order_review);
        // The in-form button and the toolbar button both lead to submitReview.
        sendButton.setOnClickListener(this::onSubmitClicked);
        questionContainer = findView(R.id.order_review_question_container);
        submitBlock = findView(R.id.send_order_review_block);

        // The retry button in the error view reloads the questions.
        setOnClickListenerById(R.id.try_again_button, this::onRetryClicked);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.feedback");

        stateSwitcher = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        // Scoped to the activity, so this fragment and its host see the same review state.
        viewModel = new ViewModelProvider(requireActivity()).get(OrderReviewViewModel.class);
        // Observing with the view lifecycle owner stops the updates once the view is destroyed, so
        // destroyed widgets are never touched.
        viewModel.comment.observe(getViewLifecycleOwner(), text -> commentInput.setText(text));
        viewModel.vote.observe(getViewLifecycleOwner(), this::showRating);
        boolean editable = viewModel.isEditable();
        commentInput.setEnabled(editable);
        // In read-only mode the overall rating only displays, the comment is disabled and the
        // submit block is hidden.
        ratingBar.setIsIndicator(!editable);
        submitBlock.setVisibility(editable ? View.VISIBLE : View.GONE);
        if (editable) {
            // Inflated without a parent because the activity places it in its toolbar.
            ImageView sendButton = (ImageView) LayoutInflater.from(requireContext()).inflate(R.layout.common_ui_submit_button, null);
            ((OrderReviewActivity) requireActivity()).addToolbarButton(sendButton);
            sendButton.setOnClickListener(this::onToolbarSubmitClicked);
        }

        loadQuestions();
    }

    @Override
    public void onDestroyView() {
        // Released before the views go away, so a late result cannot reach renderQuestions.
        if (loadSubscription != null) {
            loadSubscription.b();
            loadSubscription = null;
        }
        super.onDestroyView();
    }

    private void showRating(Integer rating) {
        // A missing vote shows as zero stars.
        this.ratingBar.setRating(rating == null ? 0 : rating);
    }

    private void onToolbarSubmitClicked(View view) {
        submitReview();
    }

    private void onSubmitClicked(View view) {
        submitReview();
    }

    private void onSubmitSuccess(PosBaseResponse posBaseResponse) {
        ((OrderReviewActivity) requireActivity()).finishWithResult();
    }

    @SuppressLint("CheckResult")
    private void onSubmitError(Throwable t) {
        // A failed submit uses the same error view as a failed load, so its try-again button
        // reloads the questions.
        stateSwitcher.showError();
        showDialog(ApiHelper.showErrorDialogForFragment(t, this));
    }

    @SuppressLint("CheckResult")
    private void onLoadError(Throwable t) {
        stateSwitcher.showError();
        // The error label shows the message that ApiHelper builds from the throwable.
        errorLabel.setText(ApiHelper.buildErrorInfo(t, requireContext()).message);
        Logger.logException(t);
    }

    private void onRetryClicked(View view) {
        loadQuestions();
    }

    private void renderQuestions(List<OrderReviewQuestionDto> orderReviewQuestionDtosResponse) {
        stateSwitcher.showContent();
        // Rows are cleared first so a retry does not duplicate them.
        questionContainer.removeAllViews();
        // The list is kept even when null; submitReview then sends no answers.
        this.questions = orderReviewQuestionDtosResponse;
        if (orderReviewQuestionDtosResponse == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (OrderReviewQuestionDto q : orderReviewQuestionDtosResponse) {
            View questionView = inflater.inflate(R.layout.common_li_review_question, questionContainer, false);
            RatingBar starRating = questionView.findViewById(R.id.order_review_rating);
            // Each row follows the same editable flag as the overall rating.
            starRating.setIsIndicator(!viewModel.isEditable());
            Integer qVote = q.vote;
            if (qVote != null) {
                starRating.setRating(qVote);
            }
            // The lambda captures q, so each row writes only into its own question object.
            starRating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> setQuestionVote(q, ratingBar, rating, fromUser));
            if (!TextUtils.isEmpty(q.text)) {
                ((TextView) questionView.findViewById(com.yalantis.ucrop.R.id.title)).setText(q.text);
            }
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            questionContainer.addView(questionView, new ViewGroup.LayoutParams(-1, -2));
        }
    }

    private static void setQuestionVote(OrderReviewQuestionDto question, RatingBar ratingBar, float rating, boolean fromUser) {
        // The float is truncated, so 3.5 stars becomes 3. fromUser is ignored, so the setRating
        // call made while rendering also writes the same value back.
        question.vote = (int) rating;
    }

    @SuppressLint("CheckResult")
    private void loadQuestions() {
        if (loadSubscription != null) {
            loadSubscription.b();
        }
        // doOnSubscribe shows loading as soon as the request starts, and observeOn delivers
        // results on the main thread, where renderQuestions changes views.
        loadSubscription = viewModel.loadOrderWithQuestions(false)
                .doOnSubscribe(this::showLoadingOnLoad)
                .observeOn(Schedulers2.mainThread())
                .subscribe(this::renderQuestions, this::onLoadError);
    }

    private void showLoadingOnLoad() {
        stateSwitcher.showLoading();
    }

    @SuppressLint("CheckResult")
    private void submitReview() {
        // The vote check runs first, so a missing rating prompts the user even before the editable
        // check.
        if (!validateVote() || !viewModel.isEditable()) {
            return;
        }

        OrderReviewDto review = new OrderReviewDto();
        review.orderId = viewModel.getOrderId();
        review.comment = commentInput.getText().toString();
        // The overall rating is truncated to an int, the same way each answer is.
        review.vote = (int) ratingBar.getRating();
        if (questions != null) {
            List<OrderReviewAnswerDto> answers = new ArrayList<>();
            for (OrderReviewQuestionDto q : questions) {
                OrderReviewAnswerDto a = new OrderReviewAnswerDto();
                a.questionId = q.questionId;
                // An unanswered question's vote is copied as it stands, which may be null.
                a.vote = q.vote;
                answers.add(a);
            }
            review.answers = answers;
        }

        viewModel.addReview(review)
                .doOnSubscribe(this::showLoadingOnSubmit)
                .subscribe(this::onSubmitSuccess, this::onSubmitError);
    }

    private void showLoadingOnSubmit() {
        stateSwitcher.showLoading();
    }

    private boolean validateVote() {
        boolean result = true;
        // A rating of 0 fails and creates the info dialog; 1 or more passes.
        if (ratingBar.getRating() < 1) {
            DialogHelper.createInfoDialog(requireContext(), getString(R.string.order_review_vote));
            result = false;
        }
        return result;
    }
}
