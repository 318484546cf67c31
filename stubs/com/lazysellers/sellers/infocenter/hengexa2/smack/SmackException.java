package com.lazysellers.sellers.infocenter.hengexa2.smack;

/**
 * Replacement for Smack's SmackException (the chat module's repackaged Smack is not served
 * anywhere), with its nested NotConnectedException.
 */
public class SmackException extends Exception {

    public SmackException(String message) {
        super(message);
    }

    public static class NotConnectedException extends SmackException {

        public NotConnectedException() {
            super("not connected");
        }
    }
}
