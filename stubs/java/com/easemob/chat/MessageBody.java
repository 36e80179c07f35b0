// Stand-in for the EaseMob IM SDK (com.easemob.chat.MessageBody): base of message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
