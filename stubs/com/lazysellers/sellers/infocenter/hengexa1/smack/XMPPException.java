package com.lazysellers.sellers.infocenter.hengexa1.smack;

/**
 * Replacement for Smack's XMPPException (the chat module's repackaged Smack is not served
 * anywhere): a checked failure of the chat service.
 */
public class XMPPException extends Exception {

    public XMPPException(String message) {
        super(message);
    }
}
