package com.lazysellers.sellers.infocenter.hengexa2.smack;

/**
 * Replacement for the chat module's Smack Chat: a conversation with one participant (a JID).
 * Its sendMessage(body, fromJid) carries the body through the backend stand-in's relay.
 */
public class Chat {

    private final ChatManager manager;
    private final String participant;
    ChatMessageListener listener;

    Chat(ChatManager manager, String participant, ChatMessageListener listener) {
        this.manager = manager;
        this.participant = participant;
        this.listener = listener;
    }

    public String getParticipant() {
        return participant;
    }

    public void sendMessage(String body, String fromJid) throws SmackException.NotConnectedException {
        manager.getConnection().send(fromJid, participant, body);
    }
}
