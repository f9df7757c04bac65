/*
 * Backs an order review screen: it loads one order, keeps it in a LiveData, and exposes that
 * order's review comment and vote. The order id and editability come from the saved state.
 * loadOrder fetches through the order repository unless a held order may be reused, and
 * loadOrderWithQuestions chains that load into a question request, filling in votes already given.
 * addReview sends a finished review through the review repository.
 */
package com.mirotra.customer.core.order.model;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import com.mirotra.customer.core.base.viewModels.BaseViewModel;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.order.errors.OrderNotFoundException;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewAnswerDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto;
import com.mirotra.customer.core.order.network.responses.GetQuestionsResponse;

import java.util.List;
import java.util.Objects;

import zm.RxSingle;

public class OrderReviewViewModel extends BaseViewModel {

    private static final String TAG = "OrderReviewViewModel";

    /**
     * Starts at null, so comment and vote begin as whatever getComment and getVote give for a null
     * order, which is null.
     */
    private final MutableLiveData<HistoryDetailedOrderDto> orderLiveData = new MutableLiveData(null);

    public final LiveData<String> comment;
    public final LiveData<Integer> vote;

    public OrderReviewViewModel(Application application, SavedStateHandle savedState) {
        super(application, savedState);

        comment = Transformations.b(orderLiveData, order -> getComment(order));
        vote = Transformations.b(orderLiveData, order -> getVote(order));
    }

    @Override
    protected String logTag() {
        return TAG;
    }

    public RxSingle<com.mirotra.customer.core.base.network.PosBaseResponse> addReview(OrderReviewDto review) {
        return getApp().getRepositories().getReviewRepository().addReview(review).doOnError(error -> Logger.logException(error));
    }

    /**
     * An empty or missing order id fails at once with OrderNotFoundException. A held order is
     * reused only when allowCache is true; otherwise the repository is asked, and each successful
     * result is handed to orderLiveData.
     */
    public RxSingle<HistoryDetailedOrderDto> loadOrder(boolean allowCache) {
        final String orderId = getOrderId();

        if (TextUtils.isEmpty(orderId)) {
            return RxSingle.error(new OrderNotFoundException());
        }

        HistoryDetailedOrderDto orderDto = orderLiveData.getValue();
        if (orderDto != null && allowCache) {
            return   RxSingle.just(orderDto);
        }

        return getApp().getRepositories().getOrderRepository().getOrderById(orderId).doOnSuccess(orderLiveData::o);
    }

    public String getOrderId() {
        return savedState.e("order_id");
    }

    public boolean isEditable() {
        Boolean isEditable = savedState.e("is_editable");
        // A missing entry counts as not editable.
        return isEditable != null ? isEditable : false;
    }

    public RxSingle<List<OrderReviewQuestionDto>> loadOrderWithQuestions(boolean allowCache) {
        // The question request needs the loaded order's store id and order type, so it is built
        // only from an order that loadOrder yields.
        return loadOrder(allowCache).flatMap(this::fetchQuestions);
    }

    private RxSingle<List<OrderReviewQuestionDto>> fetchQuestions(HistoryDetailedOrderDto order) {
        return getApp().getRepositories().getReviewRepository().getQuestions(order.store.id, order.orderType).map(response -> mapQuestionsWithAnswers(order, response));
    }

    /**
     * Copies each stored answer's vote onto the question with an equal questionId, editing the
     * response's question objects in place and returning that same list. For questions q1 and q2
     * and answers {q2: 4}, q2's vote becomes 4 and q1 keeps its own. If two answers share an id,
     * the later one wins.
     */
    private static List<OrderReviewQuestionDto> mapQuestionsWithAnswers(HistoryDetailedOrderDto order, GetQuestionsResponse response) {
        List<OrderReviewQuestionDto> questions = response.result.results;
        if (questions != null && questions.size() > 0) {
            if (order.orderReview != null && order.orderReview.answers != null) {
                // copy the stored votes onto the matching questions
                for (OrderReviewQuestionDto q : questions) {
                    for (OrderReviewAnswerDto a : order.orderReview.answers) {
                        if (Objects.equals(q.questionId, a.questionId)) {
                            q.vote = a.vote;
                        }
                    }
                }
            }
        }
        return questions;
    }

    private static String getComment(HistoryDetailedOrderDto order) {
        return order != null && order.orderReview != null ? order.orderReview.comment : null;
    }

    private static Integer getVote(HistoryDetailedOrderDto order) {
        return order != null && order.orderReview != null ? order.orderReview.vote : null;
    }
}
