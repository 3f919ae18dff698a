/*
 * Builds the fields for sending one chat message from a ChatContent, picking either its text or
 * its sticker.
 */
package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message;

import app.chat.ChatContent;

public class UserSendMessageRequestData {
    public final String token;
    public final String conversation_guid;
    public final String message_text;
    public final String type;
    public final SpecialMessageDataModel sticker;


    public UserSendMessageRequestData(String token, String conversation_guid, ChatContent content) {
        this.token = token;
        this.conversation_guid = conversation_guid;
        // Any content that is not TextContent gets the fixed text "sent sticker". A null content
        // also reaches getType on the next line and throws there.
        this.message_text = (content instanceof ChatContent.TextContent) ? ((ChatContent.TextContent) content).getMessage() : "sent sticker";
        this.type =  content.getType();
        this.sticker = (content instanceof ChatContent.StickerContent) ? ((ChatContent.StickerContent) content).getSticker() : null;
    }

}
