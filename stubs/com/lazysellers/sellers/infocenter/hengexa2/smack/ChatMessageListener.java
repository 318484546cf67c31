package com.lazysellers.sellers.infocenter.hengexa2.smack;

/**
 * Replacement for Smack's ChatMessageListener: called on the connection's receiving thread for
 * each message that arrives.
 */
public interface ChatMessageListener {

    void processMessage(Chat chat, Message message);
}
