package com.lazysellers.sellers.infocenter.hengexa2.smack;

/**
 * Replacement for Smack's chat Message: who sent it (a JID, user@domain), to whom, and its body.
 */
public class Message {

    private final String from;
    private final String to;
    private final String body;

    public Message(String from, String to, String body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getBody() {
        return body;
    }
}
