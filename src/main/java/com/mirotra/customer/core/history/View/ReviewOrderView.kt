/*
 * Draws the star rating for an order review and a modal sheet for writing a new review or viewing
 * a stored one. OrderReviewRatingView shows five stars and passes a tapped value to
 * onOpenQuestions. Both views pick their mode from whether viewModel.reviewItems is empty, and
 * they read the last entry as the stored answer. The sheet keeps the comment and the overall
 * rating in local state. Per-question answers live in the caller's reviewAnswers map and go out
 * through onAnswerChanged, and onSubmit receives only the comment text.
 */
package com.mirotra.customer.core.history.View

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel.OrderDetailItem
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel.OrderDetailItem.UserReviewAnswerItem
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows a heading and a RatingBarView whose star count comes from a remembered float. A tap sets
 * that float, but for a UserReviewAnswerItem the stored rating is written back on every
 * recomposition.
 */
@Composable
fun OrderReviewRatingView(
    item: OrderDetailItem,
    scrollAtMax: Boolean,
    viewModel: OrderDetailViewModel,
    onOpenQuestions: (Float) -> Unit
) {
    // Held as a float because RatingBarView reports taps as Float; it is truncated to Int when
    // drawn.
    val sliderValue: MutableState<Float> = remember { mutableStateOf(0f) }
    // Treats the last review entry as the stored answer; with no entries, lastOrNull gives null
    // and the cast keeps it null.
    val isNegativeComment = viewModel.reviewItems.lastOrNull() as UserReviewAnswerItem?
    val negativeComment: Boolean = isNegativeComment?.commentValue.toString().isNotEmpty()
    // This runs on each recomposition, so for an answered review a tap is undone. For example,
    // with a stored 4, a tap on 2 sets sliderValue, the recomposition writes 4 back, and
    // onOpenQuestions has already received 2f.
    if (item is UserReviewAnswerItem) {
        sliderValue.value = item.ratingValue.toFloat()
    }
    val modifier = Modifier
    Column(modifier = modifier.fillMaxWidth().padding(top = 25.dp, bottom = 25.dp)) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.padding_normal)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The heading asks for a rating when nothing is stored and switches to the other label
            // once a review exists.
            Text(
                text = if (viewModel.reviewItems.isEmpty()) {
                    stringResource(R.string.details_order_rate)
                } else {
                    stringResource(R.string.review_order_label_left)
                },
                style = TextStyle(
                    fontSize = with(LocalDensity.current) { dimensionResource(id = R.dimen.text_20).toSp() },
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = R.color.text_on_primary)
                )
            )
            // The new value is stored before it is forwarded, so onOpenQuestions gets the tapped
            // star, e.g. 3f for the third.
            RatingBarView(
                rating = sliderValue.value.toInt(),
                onRatingChanged = { newRating ->
                    sliderValue.value = newRating
                    if (negativeComment) onOpenQuestions(sliderValue.value)
                },
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.padding_small),
                    top = 25.dp
                )
            )
        }
    }
}

/**
 * Draws five 40dp stars, and star i is filled when i <= rating. A rating of 3 fills stars 1 to 3,
 * and 0 leaves all of them empty. Tapping star i reports i as a Float.
 */
@Composable
fun RatingBarView(
    rating: Int,
    onRatingChanged: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier) {
        for (i in 1..5) {
            Image(
                painter = painterResource(
                    id = if (i <= rating) R.drawable.ic_star_filled_new else R.drawable.ic_star_empty_new
                ),
                contentDescription = "Star $i",
                modifier = Modifier
                    .size(40.dp)
                    .clickable { onRatingChanged(i.toFloat()) },
                colorFilter = ColorFilter.tint(colorResource(id = R.color.accent))
            )
        }
    }
}

/**
 * A full-height sheet with an overall rating and a comment field, then one star row per question,
 * then a submit button shown only for a new review. It has two modes: with no stored review it
 * edits local state and reports through the callbacks, and with a stored review it shows the last
 * UserReviewAnswerItem's rating and comment. Tapping anywhere on the sheet drops focus from the
 * comment field and hides the keyboard.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewBottomSheet(
    viewModel: OrderDetailViewModel,
    questions: List<OrderReviewQuestionDto>,
    reviewAnswers: Map<String, Int>,
    initialRating: Float,
    onAnswerChanged: (String, Int) -> Unit,
    onSubmit: (String) -> Unit,
    onDismiss: () -> Unit,
    onRatingChanged: (Float) -> Unit
) {
    // Local draft of the comment; it starts empty and is the text passed to onSubmit.
    var commentText by remember { mutableStateOf("") }
    // remember reads initialRating only on first composition; the LaunchedEffect below copies in
    // later values when the caller changes it.
    var ratingValue by remember { mutableStateOf(initialRating) }
    // Skipping the partial state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var isCommentFocused by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    var wasSubmitByButtonClick = false
    LaunchedEffect(initialRating) {
        ratingValue = initialRating
    }
    val listState = rememberLazyListState()
    // Bring the comment field into view when it gains focus
    LaunchedEffect(isCommentFocused) {
        if (isCommentFocused) {
            // The target index is totalItemsCount - 1, which is the trailing submit item after all
            // the question rows.
            listState.animateScrollToItem(listState.layoutInfo.totalItemsCount - 1)
        }
    }
    // Drives the comment TextField's enabled flag; the sheet's tap handler turns it off for a
    // moment.
    var enabled by remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()

    // A swipe, a scrim tap or a back press (allowed by the properties below) all end in onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.pointerInput(Unit) {
            detectTapGestures(onTap = {
                // Briefly disable the comment field so it drops focus, then hide the keyboard
                enabled = false
                coroutineScope.launch {
                    // The pause lets the disabled state take effect, so the field loses focus
                    // before it is enabled again.
                    delay(50)
                    enabled = true
                }
                val activity = context as? Activity
                activity?.let {
                    // Only reached when the composition's context is an Activity; otherwise a tap
                    // just toggles enabled.
                    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val currentFocus = it.currentFocus
                    // Uses the token of the focused view and falls back to the decor view's token
                    // when no view has focus.
                    val windowToken = currentFocus?.windowToken ?: it.window.decorView.windowToken
                    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                    Log.d("ReviewBottomSheet", "Called hideSoftInput with current focus token")
                }
            })
        },
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.background_primary),
        contentWindowInsets = { WindowInsets.navigationBars },
        properties = ModalBottomSheetDefaults.properties(isFocusable = true, shouldDismissOnBackPress = true),
    ) {
        // imePadding shrinks the list by the keyboard height, because the sheet's own insets cover
        // only the navigation bars.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .imePadding()
                .padding(
                    start = dimensionResource(R.dimen.padding_16),
                    end = dimensionResource(R.dimen.padding_16), bottom = 16.dp
                ),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The heading, the overall stars and the comment field share one lazy item, so they
            // scroll as a block.
            item {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = if (viewModel.reviewItems.isEmpty()) {
                            stringResource(R.string.details_order_rate)
                        } else {
                            stringResource(R.string.review_order_label_left)
                        },
                        style = TextStyle(
                            fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_20).toSp() },
                            fontWeight = FontWeight.Bold,
                            color = colorResource(id = R.color.text_on_primary)
                        )
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The overall rating is shown from the local ratingValue and truncated to
                    // whole stars.
                    RatingBarView(
                        rating = ratingValue.toInt(),
                        onRatingChanged = { newRating ->
                            if (viewModel.reviewItems.isNotEmpty()) {
                                // In stored-review mode a tap resets ratingValue to the saved
                                // rating, so the stars cannot change.
                                val item = viewModel.reviewItems.lastOrNull() as UserReviewAnswerItem?
                                val value = item?.ratingValue?.toFloat()
                                ratingValue = value!!
                            } else {
                                // New review: the value is kept locally for display and reported
                                // upward at once.
                                ratingValue = newRating
                                onRatingChanged(newRating)
                            }
                        },
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacer_height)))
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The text is dimmed to the hint color unless the field has focus.
                    val textColor = if (isCommentFocused) {
                        colorResource(id = R.color.text_on_primary)
                    } else {
                        colorResource(id = R.color.text_color_hint)
                    }
                    // For a stored review the field shows its comment through toString, and typing
                    // changes only commentText, which is not displayed. For a new review the field
                    // shows commentText.
                    TextField(
                        value = if (viewModel.reviewItems.isNotEmpty()) {
                            (viewModel.reviewItems.lastOrNull() as UserReviewAnswerItem?)?.commentValue.toString()
                        } else {
                            commentText
                        },
                        onValueChange = { changedComment -> commentText = changedComment },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(100.dp)
                            .onFocusChanged { focusState -> isCommentFocused = focusState.isFocused }
                            .focusable(),
                        enabled = enabled,
                        textStyle = TextStyle(color = textColor),
                        label = {
                            if (commentText.isEmpty() && !isCommentFocused) {
                                // The label appears only while commentText is empty and the field
                                // is unfocused, and its text is blank for a stored review.
                                Text(
                                    text = if (viewModel.reviewItems.isEmpty()) stringResource(R.string.comment_hint) else "",
                                    color = textColor
                                )
                            }
                        },
                        shape = RoundedCornerShape(dimensionResource(R.dimen.order_box_corner)),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = colorResource(id = R.color.background_primary),
                            cursorColor = textColor,
                            focusedIndicatorColor = colorResource(id = R.color.accent)
                        )
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacer_height)))
            }
            // One block per question. Its stars read the caller-owned reviewAnswers, so a tap
            // shows only after the caller passes an updated map.
            itemsIndexed(questions) { _, question ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(R.dimen.padding_16)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = question.text!!,
                        style = TextStyle(
                            fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_16).toSp() },
                            fontWeight = FontWeight.Bold
                        ),
                        color = colorResource(id = R.color.text_on_primary)
                    )
                    // A question missing from reviewAnswers shows 0, with all stars empty, and the
                    // tapped Float is truncated to Int before onAnswerChanged.
                    RatingBarView(
                        rating = reviewAnswers[question.questionId] ?: 0,
                        onRatingChanged = { newRating -> onAnswerChanged(question.questionId, newRating.toInt()) },
                    )
                }
            }
            // The closing item adds spacing and, for a new review only, the submit button.
            item {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacer_height)))
                if (viewModel.reviewItems.isEmpty()) {
                    // Sends only the local comment, because the overall rating already went out
                    // through onRatingChanged and the question answers through onAnswerChanged.
                    // The keyboard is hidden after the callback returns.
                    Button(
                        onClick = {
                            onSubmit(commentText)
                            wasSubmitByButtonClick = true
                            keyboardController?.hide()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(R.dimen.height_button_minimum)),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.order_box_corner)),
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.accent))
                    )
                    {
                        Text(stringResource(R.string.details_order_rate))
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}
