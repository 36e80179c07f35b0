// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMMessage): one chat message with its body,
// sender, receiver, time, state and extra attributes.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {TXT, IMAGE, VOICE, VIDEO, FILE, LOCATION}

    public enum Direct {SEND, RECEIVE}

    public enum Status {CREATE, INPROGRESS, SUCCESS, FAIL}

    public enum ChatType {Chat, GroupChat}

    public Direct direct;
    public Status status = Status.CREATE;
    public boolean isAcked;
    public int progress;

    Type type;
    ChatType chatType = ChatType.Chat;
    String msgId = UUID.randomUUID().toString();
    long msgTime = System.currentTimeMillis();
    String from;
    String to;
    MessageBody body;
    boolean unread;
    boolean listened;
    final Map<String, Object> attributes = new HashMap<String, Object>();

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setReceipt(String username) {
        this.to = username;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isListened() {
        return listened;
    }

    /**
     * This stub takes only String and boolean values, while the EaseMob class also has
     * setAttribute overloads for int, long and JSON values.
     */
    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
