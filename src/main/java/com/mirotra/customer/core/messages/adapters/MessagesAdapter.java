/*
 * Shows a paged list of customer messages in a RecyclerView, and tells the server that an unread
 * message has been read when its row is bound, unless the message is of a rich type.
 * MessagesAdapter gives LoadStateAdapter a diff callback and one MessageItemDelegate. The delegate
 * inflates message_li for both real rows and placeholders and passes each item to
 * MessageViewHolder.bind. Binding sets the label, read icon, click behaviour and text from the
 * message type and its read flag. Links in plain message text ask for confirmation before they
 * open through the activity held by the adapter.
 */
package com.mirotra.customer.core.messages.adapters;

import android.annotation.SuppressLint;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.adapters.BaseDelegate;
import com.mirotra.customer.core.base.adapters.LoadStateAdapter;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.UrlMovementMethod;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.dto.MessageType;
import com.mirotra.customer.core.messages.network.dto.SetEventsReadDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;

import zm.RxSingle;

public class MessagesAdapter extends LoadStateAdapter<MessageDto> {

    private static final String TAG = "MessagesAdapter";

    /**
     * Looks up the row's views once. It keeps the adapter so that link taps can reach the
     * adapter's activity.
     */
    private static class MessageViewHolder extends RecyclerView.ViewHolder {
        private final TextView typeView;
        private final TextView dateView;
        private final TextView headerView;
        private final ImageView markView;
        private final TextView textView;
        private final View messageView;
        private final MessagesAdapter adapter;

        public MessageViewHolder(View itemView, MessagesAdapter adapter) {
            super(itemView);
            messageView = itemView.findViewById(R.id.message_view);
            headerView = itemView.findViewById(R.id.message_header);
            textView = itemView.findViewById(R.id.message_text);
            dateView = itemView.findViewById(R.id.message_date);
            typeView = itemView.findViewById(R.id.message_type);
            markView = itemView.findViewById(R.id.mark_message);
            this.adapter = adapter;
        }

        /**
         * Set as the row click only for INFORMATIVE_RICH and PROMO_RICH messages. It opens the
         * details screen using the message id and subject.
         */
        private void onItemClick(@NonNull MessageDto messageDto, View view) {
            NavigationHelper.openMessageDetails(itemView.getContext(), messageDto.id, messageDto.subject);
        }

        /**
         * Link taps first show a confirmation dialog, and openUrl runs only on confirm. The method
         * returns true in every case, with or without confirmation.
         */
        private boolean onUrlClicked(String url) {
            DialogHelper.createConfirmationDialog(itemView.getContext(), ResourceUtils.getString(R.string.confirm_go_to_url, url), () -> openUrl(url), null);
            return true;
        }

        private void openUrl(String url) {
            NavigationHelper.openUrl(adapter.activity, url);
        }

        /**
         * Handlers for the mark-read request. Neither outcome changes the bound row or the item.
         */
        private static void onReadSuccess(PosBaseResponse unused) {
            // Do nothing
        }

        private static void onReadError(Throwable e) {
            // Do nothing
        }

        /**
         * The endpoint takes a list of ids, so this single id is wrapped in a one-element list
         * before the call is built.
         */
        private RxSingle<PosBaseResponse> markAsRead(@NonNull String messageId) {
            ArrayList<String> messageIds = new ArrayList<>();
            messageIds.add(messageId);
            return ApiCallback.<PosBaseResponse>toObservable(() -> requestMarkRead(messageIds));
        }

        /**
         * Sends the ids together with the token of the currently signed-in account.
         */
        private static Call<PosBaseResponse> requestMarkRead(ArrayList<String> messages) {
            return ApiManager.getMessagesApi().setEventsRead(new SetEventsReadDto(messages), PosAccount.getToken());
        }

        public void bind(final MessageDto messageDto) {
            if (messageDto == null) {
                headerView.setText(null);
                textView.setText(null);
                dateView.setText(null);
                typeView.setText(null);
            } else {
                // A message with no type shows the unknown-type label and gets no header, body,
                // icon or click. Its date is still set further down.
                if (messageDto.type == null) {
                    typeView.setText(R.string.message_type_unknown);
                    headerView.setText(null);
                    textView.setText(null);
                    markView.setImageDrawable(null);
                    messageView.setOnClickListener(null);
                } else {
                    if (messageDto.isRead) {
                        markView.setImageDrawable(DrawableHelper.tintResource(R.drawable.mark_chat_read_24, R.color.text_on_primary));
                    } else {
                        markView.setImageDrawable(DrawableHelper.tintResource(R.drawable.mark_chat_unread_24, R.color.accent));
                        // Rich messages are not marked read here. Other unread messages send the
                        // request as soon as they are bound. Nothing here sets isRead, so the same
                        // item sends the request again on every bind until a newer item reports it
                        // as read.
                        if (messageDto.type != MessageType.INFORMATIVE_RICH && messageDto.type != MessageType.PROMO_RICH) {
                            markAsRead(messageDto.id).subscribe(MessageViewHolder::onReadSuccess, MessageViewHolder::onReadError);
                        }
                    }

                    // Rich types show an arrow in the accent colour and open their details when
                    // tapped. Every other type shows its own name resource and has its click
                    // listener removed.
                    if (messageDto.type == MessageType.INFORMATIVE_RICH || messageDto.type == MessageType.PROMO_RICH) {
                        typeView.setText("➔");
                        typeView.setTextColor(messageView.getContext().getResources().getColor(R.color.accent));
                        messageView.setOnClickListener(v -> onItemClick(messageDto, v));
                    } else {
                        typeView.setBackground(null);
                        typeView.setText(messageDto.type.nameRes);
                        typeView.setTextColor(messageView.getContext().getResources().getColor(R.color.text_on_primary));
                        messageView.setOnClickListener(null);
                    }


                    // The check compares filterValue, so any type that shares PROMOCODE's filter
                    // value takes this branch. Only the first promo code is shown. When
                    // daysOfValidity is null the text without days is used; otherwise, for example
                    // with 7, the text that includes the days is used.
                    if (messageDto.type.filterValue == MessageType.PROMOCODE.filterValue && !StringUtils.isEmpty(messageDto.promoCodes)) {
                        String promoString = messageDto.promoCodes.get(0).promoCode;
                        Integer daysOfValidity = messageDto.promoCodes.get(0).daysOfValidity;
                        headerView.setText(R.string.promo_filter_title);
                        textView.setText(daysOfValidity == null ?
                                ResourceUtils.getString(R.string.msg_promo_code_text_wo_days, promoString) :
                                ResourceUtils.getString(R.string.msg_promo_code_text_with_days, promoString, daysOfValidity)
                        );
                    } else {
                        // The header falls back to the generic title when the subject is empty or
                        // the same as the body. For example, subject "Hi" with text "Hi" gives
                        // message_title, so the same string is not shown twice.
                        if (!StringUtils.isEmpty(messageDto.subject) && !messageDto.subject.equals(messageDto.text))
                            headerView.setText(messageDto.subject);
                        else
                            headerView.setText(R.string.message_title);
                        textView.setText(messageDto.text);
                        // Linkify turns URLs, emails and phone numbers into spans.
                        // UrlMovementMethod then sends taps on them to onUrlClicked instead of
                        // opening them straight away.
                        Linkify.addLinks(textView, Linkify.ALL);
                        textView.setMovementMethod(
                                new UrlMovementMethod(this::onUrlClicked));
                    }
                }

                // When sent is null the date view is not set in this bind, so it keeps whatever
                // text it already had.
                Date sentDate = messageDto.sent;
                if (sentDate != null)
                    dateView.setText(DateFormatter.format(sentDate));
            }
        }
    }

    /**
     * Handles every MessageDto item. It uses the same layout for loaded rows and for placeholders,
     * so bind has to cope with a null item.
     */
    private class MessageItemDelegate extends BaseDelegate<MessageDto, MessageViewHolder> {
        MessagesAdapter adapter;

        public MessageItemDelegate(MessagesAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean matches(int position, @NonNull Object item) {
            return item instanceof MessageDto;
        }

        @LayoutRes
        @Override
        public int getLayoutId() {
            return R.layout.message_li;
        }

        @LayoutRes
        @Override
        public int getPlaceholderLayoutId() {
            return R.layout.message_li;
        }

        @Override
        public void bind(@NonNull MessageViewHolder holder, @Nullable MessageDto item) {
            holder.bind(item);
        }

        @NonNull
        @Override
        public MessageViewHolder createViewHolder(@NonNull ViewGroup parent) {
            return new MessageViewHolder(inflate(parent), adapter);
        }
    }

    public MessagesAdapter(BaseActivity activity) {
        // Hands the id-and-identity diff rules below to the base adapter.
        super(DIFF_CALLBACK, null);
        this.activity = activity;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Two items are the same row when their ids are equal. Their contents count as equal only when
     * both are the same object, so a fresh object with an equal id is always rebound.
     */
    public static final DiffUtil.ItemCallback<MessageDto> DIFF_CALLBACK = new DiffUtil.ItemCallback<MessageDto>() {

        @Override
        public boolean areItemsTheSame(@NonNull MessageDto oldItem, @NonNull MessageDto newItem) {
            return isSameId(oldItem, newItem);
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(@NonNull MessageDto oldItem, @NonNull MessageDto newItem) {
            return isSameContent(oldItem, newItem);
        }

        public boolean isSameId(@NonNull MessageDto oldItem, @NonNull MessageDto newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @SuppressLint("DiffUtilEquals")
        public boolean isSameContent(@NonNull MessageDto oldItem, @NonNull MessageDto newItem) {
            return oldItem == newItem;
        }

    };

    private final BaseActivity activity;

    @NonNull
    @Override
    protected List<BaseDelegate> getDelegates() {
        // Called for the delegate list; each call returns a new single-element list with a new
        // delegate bound to this adapter.
        return Collections.singletonList(new MessageItemDelegate(this));
    }
}
