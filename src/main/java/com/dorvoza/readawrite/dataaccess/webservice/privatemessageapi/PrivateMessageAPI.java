/*
 * Declares a Retrofit client for private messaging: blocking and unblocking, creating, deleting
 * and searching conversations, counting unread ones, and searching and sending messages. Each of
 * the ten calls posts to the same relative URL "?", which resolves to the base URL itself. The
 * request body is therefore the only thing that tells one call from another.
 */
package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block.UserBlockAudienceMethod;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block.UserSearchBlockListMethod;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block.UserSearchBlocklistData;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block.UserUnblockAudienceMethod;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation.UserCreateConversationAPIMethod;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation.UserCreateConversationData;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation.UserDeleteConversationAPIMethod;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation.UserGetUnreadConversationCountData;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation.UserGetUnreadConversationCountMethod;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation.UserSearchConversationAPIMethod;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation.UserSearchConversationData;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message.UserSearchMessageByMessageIdRequest;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message.UserSearchMessageData;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message.UserSearchMessageRequest;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message.UserSendMessageData;
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message.UserSendMessageRequest;

public interface PrivateMessageAPI {


    /**
     * The reply's data is left as an untyped Object, as for deleting a conversation and
     * unblocking.
     */
    @POST("?")
    Call<ResponseBody<Object>> userBlockAudience(@Body UserBlockAudienceMethod body);

    /**
     * Creating a conversation returns typed data, unlike the delete call below, whose data is
     * untyped.
     */
    @POST("?")
    Call<ResponseBody<UserCreateConversationData>> userCreateConversation(@Body UserCreateConversationAPIMethod body);


    @POST("?")
    Call<ResponseBody<Object>> userDeleteConversation(@Body UserDeleteConversationAPIMethod body);

    /**
     * The body type's name ends in Method like the block calls, while the message calls take
     * Request types. Both are sent the same way.
     */
    @POST("?")
    Call<ResponseBody<UserGetUnreadConversationCountData>> userGetUnreadConversationCount(@Body UserGetUnreadConversationCountMethod body);

    @POST("?")
    Call<ResponseBody<UserSearchBlocklistData>> userSearchBlocklist(@Body UserSearchBlockListMethod body);

    /**
     * The method name is spelled userSearchConvesation, so callers must use that exact spelling.
     */
    @POST("?")
    Call<ResponseBody<UserSearchConversationData>> userSearchConvesation(@Body UserSearchConversationAPIMethod body);

    /**
     * Searching by filters and searching by message id both map the reply to
     * UserSearchMessageData.
     */
    @POST("?")
    Call<ResponseBody<UserSearchMessageData>> userSearchMessage(@Body UserSearchMessageRequest body);

    @POST("?")
    Call<ResponseBody<UserSearchMessageData>> userSearchMessageByMessageid(@Body UserSearchMessageByMessageIdRequest body);

    /**
     * The body is a UserSendMessageRequest, a different class from UserSendMessageRequestData.
     */
    @POST("?")
    Call<ResponseBody<UserSendMessageData>> userSendMessage(@Body UserSendMessageRequest body);

    @POST("?")
    Call<ResponseBody<Object>> userUnblockAudience(@Body UserUnblockAudienceMethod body);

}
