// Stand-in for the EaseMob IM SDK (com.easemob.chat.TextMessageBody): the text of a text message.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
