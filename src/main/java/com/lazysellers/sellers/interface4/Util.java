package com.lazysellers.sellers.interface4;

/**
 * Chat state shared by the chat screens and the message listener.
 */
public class Util {
    //当前聊天页面的对方id，没有聊天页面时为""
    public static String currentfrom = "";
}
