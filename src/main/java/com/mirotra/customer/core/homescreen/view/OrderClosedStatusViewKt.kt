/*
 * Shows a closed-order card with the order number, a star rating bar and a details link, plus a
 * modal bottom sheet where the customer rates the order. OrderClosedStatusView draws the card and
 * opens ReviewBottomSheetMainView when its rating bar reports a change. The sheet passes its
 * overall rating back through onRatingChanged and closes through onDismiss. Per-question ratings
 * go straight to the view model through updateRating and come back through its questionRatings
 * LiveData. The comment and overall rating stay in local state until the Done button calls
 * sendReview.
 */
package com.mirotra.customer.core.homescreen.view

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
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
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.mirotra.customer.core.common.helpers.borderedBox
import com.mirotra.customer.core.history.View.RatingBarView
import com.mirotra.customer.core.homescreen.models.OrderStatusViewModel
import com.yumasoft.ypos.sushiwhite.customer.R
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun OrderClosedStatusView(
    viewModel: OrderStatusViewModel,
    activity: FragmentActivity,
) {
    // The card's own star value is handed to RatingBarView as an Int, so a fractional value from
    // the sheet is cut down, for example 3.0f shows three stars.
    var rating by remember { mutableStateOf(0f) }
    // Controls whether the review sheet is in the composition; the card's rating bar sets it and
    // the sheet's onDismiss clears it.
    var showSheet by remember { mutableStateOf(false) }
    // The language code is matched by prefix, so "ar" matches and "en" does not. It is read from
    // the JVM default locale on each composition and decides which way the details arrow points.
    val isArabic = Locale.getDefault().language.startsWith("ar")
    // Stays null until the LiveData emits its first value.
    val orderDetails by viewModel.orderDetails.observeAsState()
    rating = 0f
    val numberBg = colorResource(id = R.color.background_primary)
    val orderBoxCorner = dimensionResource(id = R.dimen.order_box_corner)
    Surface(
        modifier = Modifier
            .borderedBox()
            .padding(horizontal = 1.5.dp, vertical = 8.dp),
        shape = RoundedCornerShape(orderBoxCorner),
        color = numberBg,
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 25.dp, bottom = 25.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.padding_normal)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // While orderDetails is null, orderDetails?.orderNumber.toString() gives the text
                // "null". Otherwise the order number is passed to the template as a string.
                val template = stringResource(id = R.string.details_order_rate_number)
                Text(
                    text = String.format(template, orderDetails?.orderNumber.toString()),
                    style = TextStyle(
                        color = colorResource(R.color.text_on_primary),
                        fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_16).toSp() },
                        fontWeight = FontWeight(500)
                    )
                )
                // A click on the box around the rating bar opens the review screen through
                // openReview. The rating bar's own change callback opens the local sheet instead.
                Box(modifier = Modifier.clickable { viewModel.openReview(activity) }) {
                    // The change callback ignores the value it receives and only sets showSheet to
                    // true.
                    RatingBarView(
                        rating.toInt(),
                        { showSheet = true },
                        Modifier.padding(start = dimensionResource(id = R.dimen.padding_small), top = 25.dp)
                    )
                }
            }
            // The label and the arrow each call openReview with the same activity, so either one
            // opens the review screen.
            Row(
                modifier = Modifier.padding(top = 25.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(R.string.details_label),
                    modifier = Modifier.clickable { viewModel.openReview(activity) },
                    style = TextStyle(
                        color = colorResource(R.color.text_on_primary),
                        fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_16).toSp() },
                        fontWeight = FontWeight(500)
                    )
                )
                Spacer(modifier = Modifier.width(5.dp))
                // In right-to-left Arabic the arrow points left, so it still points away from the
                // label text.
                val icon = if (isArabic) R.drawable.ic_arrow_small_left else R.drawable.ic_arrow_small_right
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp)
                        .clickable {
                            viewModel.openReview(activity)
                        },
                    tint = colorResource(R.color.text_on_primary)
                )
            }
        }
    }

    // The sheet is composed only while showSheet is true. Its own showSheet check therefore always
    // passes when it is called from here.
    if (showSheet) {
        ReviewBottomSheetMainView(
            showSheet = showSheet,
            viewModel = viewModel,
            onRatingChanged = { rating = it },
            onDismiss = { showSheet = false }
        )
    }
}

/**
 * Review sheet with an overall rating, a comment and one rating row per question. The overall
 * rating must be nonzero before Done sends the review and closes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewBottomSheetMainView(
    showSheet: Boolean,
    viewModel: OrderStatusViewModel,
    onRatingChanged: (Float) -> Unit,
    onDismiss: () -> Unit
) {
    // Comment and overall rating live only while this composable is in the composition, so
    // dismissing the sheet drops what was typed.
    var comment by remember { mutableStateOf("") }
    var rating by remember { mutableStateOf(0f) }
    // Skipping the partly expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Empty defaults keep questions and questionRatings non-null before the LiveData emits.
    val questions by viewModel.totalQuestions.observeAsState(emptyList())
    val questionRatings by viewModel.questionRatings.observeAsState(emptyMap())
    var isCommentFocused by remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Set by Done when no overall rating was chosen. The warning shows only while rating is still
    // 0, so picking a star hides it without clearing the flag.
    var showVoteError by remember { mutableStateOf(false) }
    val lazyListState = rememberLazyListState()
    // Keyed on focus, so it runs each time the comment field gains or loses focus but scrolls only
    // on gain.
    LaunchedEffect(isCommentFocused) {
        if (isCommentFocused) {
            // Scrolls to the last item, the Done button. With 3 questions there are 5 items, so
            // the target index is 4.
            lazyListState.animateScrollToItem(lazyListState.layoutInfo.totalItemsCount - 1)
        }
    }

    if (showSheet) {
        val context = LocalContext.current
        // Used as the comment field's enabled flag. The tap handler turns it off briefly to take
        // focus away from the field.
        var keyboardVisible by remember { mutableStateOf(true) }
        val coroutineScope = rememberCoroutineScope()

        // Only navigation-bar insets go to the sheet content. The keyboard is handled by
        // imePadding on the list instead.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            modifier = Modifier.pointerInput(Unit) {
                detectTapGestures(onTap = {
                    // Briefly disable the comment field so it drops focus, then hide the soft keyboard
                    keyboardVisible = false
                    coroutineScope.launch {
                        // The field is enabled again after 50 ms so a later tap can focus it. The
                        // coroutine uses the remembered scope, which is cancelled if the sheet
                        // leaves the composition.
                        delay(50L)
                        keyboardVisible = true
                    }
                    val activity = context as? Activity
                    if (activity != null) {
                        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // If no view has focus, the decor view's window token is used so the hide
                        // request still targets this window.
                        val windowToken = activity.currentFocus?.windowToken
                            ?: activity.window.decorView.windowToken
                        manager.hideSoftInputFromWindow(windowToken, 0)
                        Log.d("ReviewBottomSheet", "Called hideSoftInput with current focus token")
                    }
                })
            },
            sheetState = sheetState,
            containerColor = colorResource(id = R.color.background_primary),
            contentWindowInsets = { WindowInsets.navigationBars },
            properties = ModalBottomSheetDefaults.properties(
                isFocusable = true,
                shouldDismissOnBackPress = true
            ),
        ) {
            // imePadding shrinks the list by the keyboard height. This lets animateScrollToItem
            // bring the Done button above the keyboard.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .imePadding()
                    .padding(
                        start = dimensionResource(id = R.dimen.padding_16),
                        end = dimensionResource(id = R.dimen.padding_16),
                        bottom = 16.dp
                    ),
                state = lazyListState,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The first item holds the title, the overall rating bar, the missing-vote warning
                // and the comment field.
                item {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            stringResource(id = R.string.review_order_label_left),
                            style = TextStyle(
                                color = colorResource(R.color.text_on_primary),
                                fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_20).toSp() },
                                fontWeight = FontWeight.Bold
                            )
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        RatingBarView(
                            rating.toInt(),
                            { newRating ->
                                rating = newRating
                                // Sends the new rating up to the card, which keeps its own copy
                                // for its rating bar.
                                onRatingChanged(newRating)
                            }
                        )
                        if (showVoteError && rating == 0f) {
                            Text(
                                stringResource(id = R.string.order_review_vote),
                                modifier = Modifier.padding(top = 8.dp),
                                color = Color.Red,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacer_height)))
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // The text uses the primary colour while the field has focus and the hint
                        // colour otherwise. The same colour is also used for the cursor.
                        val textColor = if (isCommentFocused) {
                            colorResource(id = R.color.text_on_primary)
                        } else {
                            colorResource(id = R.color.text_color_hint)
                        }
                        OutlinedTextField(
                            value = comment,
                            onValueChange = { comment = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(100.dp)
                                .onFocusChanged { focusState ->
                                    isCommentFocused = focusState.isFocused
                                }
                                .focusable(),
                            enabled = keyboardVisible,
                            textStyle = TextStyle(color = textColor),
                            label = {
                                if (comment.isEmpty() && !isCommentFocused) {
                                    // The hint label appears only while the comment is empty and
                                    // the field is unfocused, so it disappears as soon as the user
                                    // taps in.
                                    Text(
                                        stringResource(id = R.string.comment_hint),
                                        color = textColor
                                    )
                                }
                            },
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.order_box_corner)),
                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                backgroundColor = colorResource(id = R.color.background_primary),
                                cursorColor = textColor,
                                focusedBorderColor = colorResource(id = R.color.accent)
                            ),
                        )
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacer_height)))
                }

                // One row per question from the view model. A question with no entry in
                // questionRatings shows 0 stars.
                itemsIndexed(questions) { _, question ->
                    val questionRating = questionRatings[question.questionId] ?: 0
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(id = R.dimen.padding_16)),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Each question's text must be non-null here, because the !! assertion
                        // throws on null.
                        Text(
                            question.text!!,
                            color = colorResource(id = R.color.text_on_primary),
                            style = TextStyle(
                                fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_16).toSp() },
                                fontWeight = FontWeight.Bold
                            )
                        )
                        // The Float rating is converted to Int and stored in the view model. The
                        // view model's questionRatings emission then recomposes this row with the
                        // new value.
                        RatingBarView(
                            questionRating,
                            { newRating ->
                                viewModel.updateRating(question.questionId, newRating.toInt())
                            }
                        )
                    }
                }

                item {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacer_height)))
                    // Only the overall rating is checked. Question ratings and the comment may be
                    // left empty.
                    Button(
                        onClick = {
                            if (rating == 0f) {
                                showVoteError = true
                            } else {
                                // Only the comment and overall rating are passed here. Question
                                // ratings were already handed to the view model through
                                // updateRating.
                                viewModel.sendReview(comment, rating.toInt())
                                // onDismiss clears the parent's showSheet, which removes this
                                // sheet and its local state. The keyboard is then hidden in case
                                // the comment field still had it open.
                                onDismiss()
                                keyboardController?.hide()
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(id = R.dimen.height_button_minimum)),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.order_box_corner)),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.accent)
                        ),
                    ) {
                        Text(stringResource(id = R.string.done))
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}
