/*
 * Holds one Gson instance configured with custom type adapters for the network response classes.
 * The instance is built once, when the module is constructed, and getGson returns that same object
 * on every call, so every consumer shares the same adapters. To add a response type, add another
 * registerTypeAdapter call before create().
 */
package app.di2;

import android.content.Context;

import app.adapters.ApiResponseAdapter;
import app.adapters.AuthResponseAdapter;
import app.adapters.ChooseRoutingBotResponseAdapter;
import app.adapters.ConnectResponseAdapter;
import app.adapters.MessagesResponseAdapter;
import app.adapters.ReplyFileResponseAdapter;
import app.adapters.ReplyResponseAdapter;
import app.adapters.StartConversationResponseAdapter;
import app.adapters.TriggersResponseAdapter;
import app.adapters.UserConversationsAdapter;
import app.adapters.UserResponseAdapter;
import app.responses.ApiResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.carrotquest_sdk.android.lib.models.UserConversations;
import io.carrotquest_sdk.android.lib.network.responses.auth.AuthResponse;
import io.carrotquest_sdk.android.lib.network.responses.bot.ChooseRoutingBotResponse;
import io.carrotquest_sdk.android.lib.network.responses.connect.ConnectResponse;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessagesResponse;
import io.carrotquest_sdk.android.lib.network.responses.messages.ReplyFileResponse;
import io.carrotquest_sdk.android.lib.network.responses.reply.ReplyResponse;
import io.carrotquest_sdk.android.lib.network.responses.start_conversation.StartConversationResponse;
import io.carrotquest_sdk.android.lib.network.responses.triggers.TriggersResponse;
import io.carrotquest_sdk.android.lib.network.responses.user.UserResponse;

public class GsonModule {
  /**
   * Eleven adapters are registered here. registerTypeAdapter binds each adapter to that exact
   * class only, so a subclass of a listed response gets Gson's default handling.
   */
  private Gson gson = (new GsonBuilder())
    .registerTypeAdapter(AuthResponse.class, new AuthResponseAdapter())
    .registerTypeAdapter(ConnectResponse.class, new ConnectResponseAdapter())
    .registerTypeAdapter(UserConversations.class, new UserConversationsAdapter())
    .registerTypeAdapter(StartConversationResponse.class, new StartConversationResponseAdapter())
    .registerTypeAdapter(MessagesResponse.class, new MessagesResponseAdapter())
    .registerTypeAdapter(ReplyFileResponse.class, new ReplyFileResponseAdapter())
    .registerTypeAdapter(ReplyResponse.class, new ReplyResponseAdapter())
    .registerTypeAdapter(ChooseRoutingBotResponse.class, new ChooseRoutingBotResponseAdapter())
    .registerTypeAdapter(ApiResponse.class, new ApiResponseAdapter())
    .registerTypeAdapter(UserResponse.class, new UserResponseAdapter())
    .registerTypeAdapter(TriggersResponse.class, new TriggersResponseAdapter())
    .create();

  public GsonModule(Context paramContext) {}

  /**
   * Returns the shared instance, which is never rebuilt.
   */
  public Gson getGson() {
    return this.gson;
  }
}
