/*
 * Builds and stores local chat messages as RxJava operators: each public method takes an upstream
 * Observable and returns a deferred one that acts once per upstream item. Text and attachment
 * messages load the conversation through ConversationObservablesKt.getConversation, build a
 * MessageData stamped in epoch seconds, attach a JSON snapshot made with Gson, update the cached
 * conversation in ConversationStore, and emit the message wrapped in a ConversationHolder. The
 * welcome path builds an admin-side greeting, resets the MessageStore's messages and parks the
 * greeting as the store's pending message, which removeWelcomeMessage later takes out again. The
 * save methods push a holder's MessageData into the MessageStore singleton and pass a holder on.
 * Exceptions thrown while building reach subscribers as onError.
 */
package app.chat.stream;

import android.webkit.URLUtil;

import io.carrotquest_sdk.android.lib.models.MessageStatus;

import com.google.gson.Gson;

import kotlin.text.StringsKt;

import io.carrotquest_sdk.android.lib.models.ConversationHolder;
import io.carrotquest_sdk.android.lib.models.WelcomeData;

import kotlin.Unit;

import io.carrotquest_sdk.android.lib.models.Admin;
import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.carrotquest_sdk.android.lib.network.responses.messages.Attachment;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessagesResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Locale;

import app.chat.ConversationStore;
import app.chat.MessageStore;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.conversation.ConversationObservablesKt;

/**
 * Each public method treats its first parameter as the receiver Observable whose items trigger the
 * work; item values are ignored, except where they are cast to WelcomeData or ConversationHolder.
 */
public abstract class MessageObservablesKt {
   /**
    * Wraps the chain in defer, so the conversation lookup and message building are wired up again
    * for each subscription rather than when this method is called. For each upstream item, one
    * attachment message is built for every conversation emission, and the stream emits
    * ConversationHolder values.
    */
   @NotNull
   public static final Observable createAttachmentMessage(@NotNull Observable $this$createAttachmentMessage, @NotNull Attachment attachment, @NotNull String conversationId, boolean isFirst, @NotNull MessageStatus status) {
      Intrinsics.checkNotNullParameter($this$createAttachmentMessage, "<this>");
      Intrinsics.checkNotNullParameter(attachment, "attachment");
      Intrinsics.checkNotNullParameter(conversationId, "conversationId");
      Intrinsics.checkNotNullParameter(status, "status");
      Observable deferred = Observable.defer(() -> {
         return createAttachmentMessage$lambda$0($this$createAttachmentMessage, conversationId, attachment, isFirst, status);
      });
      Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
      return deferred;
   }

   /**
    * Builds a text message that is not first and has status LOADING, then stores each resulting
    * MessageData in the MessageStore as it passes downstream; the message's status string ends up
    * as "loading".
    */
   @NotNull
   public static final Observable sendTextMessage(@NotNull Observable $this$sendTextMessage, @NotNull String text, @NotNull String conversationId) {
      Intrinsics.checkNotNullParameter($this$sendTextMessage, "<this>");
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(conversationId, "conversationId");
      Observable created = createTextMessage($this$sendTextMessage, text, conversationId, false, MessageStatus.LOADING);
      Observable source = created;
      Function1 onNext = (value) -> {
         return sendTextMessage$lambda$1((ConversationHolder)value);
      };
      // doOnNext runs the store insert as a side effect and re-emits the same holder; a holder
      // with a null value fails the stream at the checkNotNull in sendTextMessage$lambda$1.
      Observable result = source.doOnNext((value) -> {
         invokeConsumer(onNext, value);
      });
      Intrinsics.checkNotNullExpressionValue(result, "doOnNext(...)");
      return result;
   }

   /**
    * Same deferred shape as createAttachmentMessage; the upstream item is only null-checked, so it
    * acts purely as a trigger for one text message per conversation emission.
    */
   @NotNull
   public static final Observable createTextMessage(@NotNull Observable $this$createMessage, @NotNull String text, @NotNull String conversationId, boolean isFirst, @NotNull MessageStatus status) {
      Intrinsics.checkNotNullParameter($this$createMessage, "<this>");
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(conversationId, "conversationId");
      Intrinsics.checkNotNullParameter(status, "status");
      Observable deferred = Observable.defer(() -> {
         return createTextMessage$lambda$2($this$createMessage, conversationId, text, isFirst, status);
      });
      Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
      return deferred;
   }

   /**
    * Flattens each upstream item into the conversation lookup built by the next helper; flatMap
    * merges, so results from several items can interleave.
    */
   private static final ObservableSource createTextMessage$lambda$2(Observable $this_createMessage, String conversationId, String text, boolean isFirst, MessageStatus status) {
      Function1 mapper = (it) -> {
         return createTextMessage$lambda$2$lambda$0(conversationId, text, isFirst, status, it);
      };
      return $this_createMessage.flatMap((value) -> {
         return createTextMessage$lambda$2$lambda$1(mapper, value);
      });
   }

   private static final ObservableSource createTextMessage$lambda$2$lambda$0(String $conversationId, String $text, boolean $isFirst, MessageStatus $status, Object it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // A fresh one-item trigger Observable drives getConversation for this id, whatever the
      // upstream emitted.
      Observable conversationSource = ConversationObservablesKt.getConversation(Observable.just(true), $conversationId);
      Function1 mapper = (holder) -> {
         return createTextMessage$lambda$2$lambda$0$lambda$0($text, $conversationId, $isFirst, $status, (ConversationHolder)holder);
      };
      return conversationSource.flatMap((value) -> {
         return createTextMessage$lambda$2$lambda$0$lambda$1(mapper, value);
      });
   }

   /**
    * Builds the user's outgoing text message for one loaded conversation, records it as that
    * conversation's latest part and emits it.
    */
   private static final ObservableSource createTextMessage$lambda$2$lambda$0$lambda$0(String $text, String $conversationId, boolean $isFirst, MessageStatus $status, ConversationHolder conversationHolder) {
      try {
         Intrinsics.checkNotNullParameter(conversationHolder, "conversationHolder");
         // Epoch seconds, not milliseconds; after the last-update adjustment, the same value
         // serves as id, created time and random id.
         long time = System.currentTimeMillis() / (long)1000;
         String id;
         // With no last-update value the id is the current second. Otherwise it is the larger of
         // the two, so it is never below the conversation's last update: lastUpdate "1700000100"
         // with now 1700000000 gives "1700000100".
         if (((DataConversation)conversationHolder.getValue() != null ? ((DataConversation)conversationHolder.getValue()).getLastUpdate() : null) == null) {
            id = String.valueOf(time);
         } else {
            String lastUpdate = conversationHolder.getValue() != null ? ((DataConversation)conversationHolder.getValue()).getLastUpdate() : null;
            Intrinsics.checkNotNull(lastUpdate);
            // lastUpdate must parse as a decimal long; anything else throws NumberFormatException,
            // which the catch below passes on as an error.
            id = String.valueOf(Math.max(Long.parseLong(lastUpdate), time));
         }

         String createTime = id;
         String status = "";
         MessageData message = new MessageData();
         message.setId(createTime);
         // Newlines become HTML line breaks, replaced literally and case-sensitively: "a\nb"
         // becomes "a<br/>b".
         message.setBody(StringsKt.replace($text, "\n", "<br/>", false));
         message.setConversation($conversationId);
         message.setCreated(createTime);
         message.setSentVia("sdk_android");
         message.setDirection("u2a");
         message.setFirst($isFirst);
         message.setRandomId(createTime);
         message.setType("reply_user");
         // NORMAL leaves the status as "". Any other status becomes its lower-cased enum name,
         // e.g. LOADING gives "loading", in the root locale whatever the device's casing rules.
         if ($status != MessageStatus.NORMAL) {
            String statusName = $status.name();
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            status = statusName.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(status, "toLowerCase(...)");
         }

         message.setStatus(status);
         // Serializes the populated message with Gson and parses it back into a JSONObject as its
         // source data; this has to stay after the setters above so the snapshot carries those
         // fields.
         message.setSourceJsonData(new JSONObject((new Gson()).toJson(message)));
         // With no conversation value the message is still emitted, but no cached conversation
         // changes. Otherwise the holder's own conversation object is mutated, its last message
         // set and part count raised by one, then written back to ConversationStore under the
         // given id.
         if (conversationHolder.getValue() != null) {
            DataConversation conversation = (DataConversation)conversationHolder.getValue();
            conversation.setMessage(message);
            conversation.setPartLast(message);
            conversation.setPartsCount(conversation.getPartsCount() + 1);
            ConversationStore.Companion.getInstance().replaceConversation($conversationId, conversation);
         }

         // One holder per conversation emission, merged by flatMap into the outer stream.
         return Observable.just(new ConversationHolder(message));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Adapts the Function1 to RxJava's mapper shape by casting its result to ObservableSource; the
    * same bridge recurs for every flatMap below.
    */
   private static final ObservableSource createTextMessage$lambda$2$lambda$0$lambda$1(Function1 function, Object p0) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (ObservableSource)function.invoke(p0);
   }

   /**
    * Outer bridge for the per-item mapper; a null function or item fails the parameter check.
    */
   private static final ObservableSource createTextMessage$lambda$2$lambda$1(Function1 function, Object p0) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (ObservableSource)function.invoke(p0);
   }

   /**
    * Mirrors the text chain: each upstream item triggers a conversation lookup and one attachment
    * message per conversation emission.
    */
   private static final ObservableSource createAttachmentMessage$lambda$0(Observable $this_createAttachmentMessage, String conversationId, Attachment attachment, boolean isFirst, MessageStatus status) {
      Function1 mapper = (it) -> {
         return createAttachmentMessage$lambda$0$lambda$2(conversationId, attachment, isFirst, status, it);
      };
      return $this_createAttachmentMessage.flatMap((value) -> {
         return createAttachmentMessage$lambda$0$lambda$3(mapper, value);
      });
   }

   private static final ObservableSource createAttachmentMessage$lambda$0$lambda$2(String $conversationId, Attachment $attachment, boolean $isFirst, MessageStatus $status, Object it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Observable conversationSource = ConversationObservablesKt.getConversation(Observable.just(true), $conversationId);
      Function1 mapper = (holder) -> {
         return createAttachmentMessage$lambda$0$lambda$2$lambda$0($conversationId, $attachment, $isFirst, $status, (ConversationHolder)holder);
      };
      return conversationSource.flatMap((value) -> {
         return createAttachmentMessage$lambda$0$lambda$2$lambda$1(mapper, value);
      });
   }

   /**
    * Builds an outgoing attachment-only message with an empty body, and records it on the
    * conversation as the text builder does.
    */
   private static final ObservableSource createAttachmentMessage$lambda$0$lambda$2$lambda$0(String $conversationId, Attachment $attachment, boolean $isFirst, MessageStatus $status, ConversationHolder conversationHolder) {
      try {
         Intrinsics.checkNotNullParameter(conversationHolder, "conversationHolder");
         // Unlike the text builder, the id is just the current second, with no comparison to the
         // conversation's last update, and no random id is set.
         String createTime = String.valueOf(System.currentTimeMillis() / (long)1000);
         Admin admin = new Admin();
         // The sender record takes the loaded conversation's id, or the passed id when no
         // conversation value exists.
         admin.setId((DataConversation)conversationHolder.getValue() == null ? $conversationId : ((DataConversation)conversationHolder.getValue()).getId());
         // Avatar, type and name copy the sender of the conversation's last part. They are empty
         // strings with no conversation, and null when there is no last part or no sender.
         admin.setAvatar((DataConversation)conversationHolder.getValue() == null ? "" : (((DataConversation)conversationHolder.getValue()).getPartLast() != null && ((DataConversation)conversationHolder.getValue()).getPartLast().getMessageFrom() != null ? ((DataConversation)conversationHolder.getValue()).getPartLast().getMessageFrom().getAvatar() : null));
         admin.setType((DataConversation)conversationHolder.getValue() == null ? "" : (((DataConversation)conversationHolder.getValue()).getPartLast() != null && ((DataConversation)conversationHolder.getValue()).getPartLast().getMessageFrom() != null ? ((DataConversation)conversationHolder.getValue()).getPartLast().getMessageFrom().getType() : null));
         admin.setName((DataConversation)conversationHolder.getValue() == null ? "" : (((DataConversation)conversationHolder.getValue()).getPartLast() != null && ((DataConversation)conversationHolder.getValue()).getPartLast().getMessageFrom() != null ? ((DataConversation)conversationHolder.getValue()).getPartLast().getMessageFrom().getName() : null));
         ArrayList arrayList = new ArrayList();
         String status = "";
         // Mutates the caller's Attachment object to "loaded" before it becomes the message's only
         // attachment.
         $attachment.setStatus("loaded");
         arrayList.add($attachment);
         MessageData message = new MessageData();
         message.setId(createTime);
         message.setBody("");
         message.setConversation($conversationId);
         message.setCreated(createTime);
         message.setSentVia("sdk_android");
         message.setDirection("u2a");
         message.setFirst($isFirst);
         message.setType("reply_user");
         // Same status rule as the text builder: NORMAL stays "", any other status becomes its
         // lower-case enum name.
         if ($status != MessageStatus.NORMAL) {
            String statusName = $status.name();
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            status = statusName.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(status, "toLowerCase(...)");
         }

         message.setStatus(status);
         message.setAttachments(arrayList);
         message.setMessageFrom(admin);
         // Taken after attachments and sender are set, so the JSON snapshot includes both.
         message.setSourceJsonData(new JSONObject((new Gson()).toJson(message)));
         if (conversationHolder.getValue() != null) {
            DataConversation conversation = (DataConversation)conversationHolder.getValue();
            conversation.setMessage(message);
            conversation.setPartLast(message);
            conversation.setPartsCount(conversation.getPartsCount() + 1);
            ConversationStore.Companion.getInstance().replaceConversation($conversationId, conversation);
         }

         return Observable.just(new ConversationHolder(message));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static final ObservableSource createAttachmentMessage$lambda$0$lambda$2$lambda$1(Function1 function, Object p0) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (ObservableSource)function.invoke(p0);
   }

   private static final ObservableSource createAttachmentMessage$lambda$0$lambda$3(Function1 function, Object p0) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (ObservableSource)function.invoke(p0);
   }

   /**
    * Adds the emitted message to the MessageStore singleton; a holder without a value throws at
    * checkNotNull, which doOnNext turns into onError.
    */
   private static final Unit sendTextMessage$lambda$1(ConversationHolder conversationHolder) {
      MessageStore.Companion companion = MessageStore.Companion;
      Object value = conversationHolder.getValue();
      Intrinsics.checkNotNull(value);
      companion.getOrCreateInstance().addMessage((MessageData)value);
      return Unit.INSTANCE;
   }

   /**
    * Calls the function for its side effect and drops the Unit result, matching doOnNext's
    * consumer shape.
    */
   private static final void invokeConsumer(Function1 function, Object p0) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      function.invoke(p0);
   }

   /**
    * Turns each upstream WelcomeData into an admin-authored greeting message, wired up per
    * subscription; items of any other type fail the cast.
    */
   @NotNull
   public static final Observable createWelcomeMessage(@NotNull Observable $this$createWelcomeMessage) {
      Intrinsics.checkNotNullParameter($this$createWelcomeMessage, "<this>");
      Observable deferred = Observable.defer(() -> {
         return createWelcomeMessage$lambda$3($this$createWelcomeMessage);
      });
      Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
      return deferred;
   }

   private static final ObservableSource createWelcomeMessage$lambda$3(Observable $this$createWelcomeMessage) {
      Function1 mapper = (value) -> {
         return createWelcomeMessage$lambda$3$lambda$2((WelcomeData)value);
      };
      return $this$createWelcomeMessage.flatMap((value) -> {
         return createWelcomeMessage$lambda$3$lambda$4(mapper, value);
      });
   }

   private static final ObservableSource createWelcomeMessage$lambda$3$lambda$2(WelcomeData it) {
      try {
         Intrinsics.checkNotNullParameter(it, "it");
         // Epoch seconds, used as both id and created time.
         String id = String.valueOf(System.currentTimeMillis() / (long)1000);
         String avatar = "";
         // An avatar that is already a valid URL is used as it is; any other non-null value is
         // appended to a fixed base address, so "a.png" becomes that base followed by "a.png". A
         // null avatar fails isValidUrl and then checkNotNull, ending the stream with an error.
         if (URLUtil.isValidUrl(it.getAvatar())) {
            avatar = it.getAvatar();
            Intrinsics.checkNotNull(avatar);
         } else {
            String value = it.getAvatar();
            Intrinsics.checkNotNull(value);
            avatar = "https://files.carrotquest.app/avatars/" + value;
         }

         MessageData message = new MessageData();
         message.setId(id);
         message.setBody(it.getText());
         // The conversation is an empty string and first is true, since no conversation is passed
         // in.
         message.setConversation("");
         message.setCreated(id);
         message.setSentVia("sdk_android");
         // Admin-to-user direction; the sender is a new admin with an empty id that carries the
         // welcome data's name and the resolved avatar.
         message.setDirection("a2u");
         message.setFirst(true);
         message.setMessageFrom(new Admin());
         message.getMessageFrom().setId("");
         message.getMessageFrom().setAvatar(avatar);
         message.getMessageFrom().setType("default_admin");
         message.getMessageFrom().setName(it.getName());
         message.setType("reply_admin");
         // The status is the literal "NORMAL" lower-cased with the device's default locale.
         String normal = "NORMAL";
         Locale locale = Locale.getDefault();
         Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
         String statusText = normal.toLowerCase(locale);
         Intrinsics.checkNotNullExpressionValue(statusText, "toLowerCase(...)");
         message.setStatus(statusText);
         message.setHasKBLink(it.isHasKbLink());
         message.setSourceJsonData(new JSONObject((new Gson()).toJson(message)));
         // Replaces the store's messages with an empty response. The greeting becomes the pending
         // message only if none is pending, so an earlier pending message stays and this one is
         // only emitted. The greeting is not added to the message list here.
         MessageStore.Companion.getOrCreateInstance().setMessages(new MessagesResponse());
         if (MessageStore.Companion.getOrCreateInstance().getPendingMessage() == null) {
            MessageStore.Companion.getOrCreateInstance().setPendingMessage(message);
         }

         return Observable.just(new ConversationHolder(message));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static final ObservableSource createWelcomeMessage$lambda$3$lambda$4(Function1 function, Object p0) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (ObservableSource)function.invoke(p0);
   }

   /**
    * For each upstream item, takes the pending message out of the MessageStore and emits its id,
    * or "" when nothing is pending; wired up per subscription.
    */
   @NotNull
   public static final Observable removeWelcomeMessage(@NotNull Observable $this$removeWelcomeMessage) {
      Intrinsics.checkNotNullParameter($this$removeWelcomeMessage, "<this>");
      Observable deferred = Observable.defer(() -> {
         return removeWelcomeMessage$lambda$5($this$removeWelcomeMessage);
      });
      Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
      return deferred;
   }

   private static final ObservableSource removeWelcomeMessage$lambda$5(Observable $this$removeWelcomeMessage) {
      Function1 mapper = MessageObservablesKt::removeWelcomeMessage$lambda$5$lambda$4;
      return $this$removeWelcomeMessage.flatMap((value) -> {
         return removeWelcomeMessage$lambda$5$lambda$6(mapper, value);
      });
   }

   private static final ObservableSource removeWelcomeMessage$lambda$5$lambda$4(Object it) {
      Intrinsics.checkNotNullParameter(it, "it");
      MessageStore.Companion companion = MessageStore.Companion;
      MessageData message = companion.getOrCreateInstance().getPendingMessage();
      Observable result;
      if (message == null) {
         result = Observable.just("");
      } else {
         String id = message.getId();
         String messageId;
         // A pending message with a null id is still removed, but the emitted id is "".
         if (id != null) {
            messageId = id;
         } else {
            messageId = "";
         }

         // Removal from the message list comes before clearing the pending slot; a later item then
         // finds nothing pending and emits "".
         companion.getOrCreateInstance().removeMessage(message);
         companion.getOrCreateInstance().setPendingMessage((MessageData)null);
         result = Observable.just(messageId);
      }

      return result;
   }

   private static final ObservableSource removeWelcomeMessage$lambda$5$lambda$6(Function1 function, Object p0) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (ObservableSource)function.invoke(p0);
   }

   /**
    * For each upstream ConversationHolder, stores its MessageData in the MessageStore and re-emits
    * that holder; any other item type fails the cast, and a holder without a value fails
    * checkNotNull.
    */
   @NotNull
   public static final Observable saveMessages(@NotNull Observable $this$saveMessages) {
      Intrinsics.checkNotNullParameter($this$saveMessages, "<this>");
      Observable deferred = Observable.defer(() -> {
         return saveMessages$lambda$7($this$saveMessages);
      });
      Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
      return deferred;
   }

   private static final ObservableSource saveMessages$lambda$7(Observable $this$saveMessages) {
      Function1 mapper = (holder) -> {
         return saveMessages$lambda$7$lambda$8((ConversationHolder)holder);
      };
      return $this$saveMessages.flatMap((value) -> {
         return saveMessages$lambda$7$lambda$9(mapper, value);
      });
   }

   private static final ObservableSource saveMessages$lambda$7$lambda$8(ConversationHolder it) {
      Intrinsics.checkNotNullParameter(it, "it");
      MessageStore.Companion companion = MessageStore.Companion;
      Object value = it.getValue();
      Intrinsics.checkNotNull(value);
      companion.getOrCreateInstance().addMessage((MessageData)value);
      // The same holder passes on, so this step can sit in the middle of a chain.
      return Observable.just(it);
   }

   private static final ObservableSource saveMessages$lambda$7$lambda$9(Function1 function, Object p0) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (ObservableSource)function.invoke(p0);
   }

   /**
    * Unlike saveMessages, the stored message is the one passed in, not the upstream item: every
    * upstream item, whatever its value, adds that same message again and emits it.
    */
   @NotNull
   public static final Observable saveMessage(@NotNull Observable $this$saveMessage, @NotNull ConversationHolder message) {
      Intrinsics.checkNotNullParameter($this$saveMessage, "<this>");
      Intrinsics.checkNotNullParameter(message, "message");
      Observable deferred = Observable.defer(() -> {
         return saveMessage$lambda$10($this$saveMessage, message);
      });
      Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
      return deferred;
   }

   private static final ObservableSource saveMessage$lambda$10(Observable $this$saveMessage, ConversationHolder message) {
      Function1 mapper = (value) -> {
         return saveMessage$lambda$10$lambda$11(message, value);
      };
      return $this$saveMessage.flatMap((value) -> {
         return saveMessage$lambda$10$lambda$12(mapper, value);
      });
   }

   private static final ObservableSource saveMessage$lambda$10$lambda$11(ConversationHolder $message, Object it) {
      Intrinsics.checkNotNullParameter(it, "it");
      MessageStore.Companion companion = MessageStore.Companion;
      Object value = $message.getValue();
      Intrinsics.checkNotNull(value);
      companion.getOrCreateInstance().addMessage((MessageData)value);
      return Observable.just($message);
   }

   private static final ObservableSource saveMessage$lambda$10$lambda$12(Function1 function, Object p0) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (ObservableSource)function.invoke(p0);
   }

   /**
    * Behaves like saveMessages: each upstream ConversationHolder's MessageData goes into the
    * MessageStore and the holder is re-emitted.
    */
   @NotNull
   public static final Observable saveMessageWithAttachment(@NotNull Observable $this$saveMessageWithAttachment) {
      Intrinsics.checkNotNullParameter($this$saveMessageWithAttachment, "<this>");
      Observable deferred = Observable.defer(() -> {
         return saveMessageWithAttachment$lambda$13($this$saveMessageWithAttachment);
      });
      Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
      return deferred;
   }

   private static final ObservableSource saveMessageWithAttachment$lambda$13(Observable $this$saveMessageWithAttachment) {
      Function1 mapper = (holder) -> {
         return saveMessageWithAttachment$lambda$13$lambda$14((ConversationHolder)holder);
      };
      return $this$saveMessageWithAttachment.flatMap((value) -> {
         return saveMessageWithAttachment$lambda$13$lambda$15(mapper, value);
      });
   }

   /**
    * Same store-and-forward step as saveMessages; a holder with no value fails checkNotNull and
    * ends the stream with an error.
    */
   private static final ObservableSource saveMessageWithAttachment$lambda$13$lambda$14(ConversationHolder it) {
      Intrinsics.checkNotNullParameter(it, "it");
      MessageStore.Companion companion = MessageStore.Companion;
      Object value = it.getValue();
      Intrinsics.checkNotNull(value);
      companion.getOrCreateInstance().addMessage((MessageData)value);
      return Observable.just(it);
   }

   private static final ObservableSource saveMessageWithAttachment$lambda$13$lambda$15(Function1 function, Object p0) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (ObservableSource)function.invoke(p0);
   }

   // Rethrows checked exceptions (such as JSONException) without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
