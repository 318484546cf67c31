package com.lazysellers.sellers.infocenter.bean;

/**
 * One chat message as the chat database keeps it. fromUser is the peer, toUser the own user;
 * isComing 0 = received from the peer, 1 = sent by the own user. type "chat_text" or
 * "nan_customized" (an order: bak1 price, bak2 gift drawable id, bak3 order id).
 */
public class Msg {
    private long msgId;
    private String fromUser = "";
    private String toUser = "";
    private String type = "";
    private String content = "";
    private int isComing;
    private String date = "";
    private String isReaded = "0";
    private String bak1 = "";
    private String bak2 = "";
    private String bak3 = "";

    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public String getFromUser() { return fromUser; }
    public void setFromUser(String fromUser) { this.fromUser = fromUser; }
    public String getToUser() { return toUser; }
    public void setToUser(String toUser) { this.toUser = toUser; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getIsComing() { return isComing; }
    public void setIsComing(int isComing) { this.isComing = isComing; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getIsReaded() { return isReaded; }
    public void setIsReaded(String isReaded) { this.isReaded = isReaded; }
    public String getBak1() { return bak1; }
    public void setBak1(String bak1) { this.bak1 = bak1; }
    public String getBak2() { return bak2; }
    public void setBak2(String bak2) { this.bak2 = bak2; }
    public String getBak3() { return bak3; }
    public void setBak3(String bak3) { this.bak3 = bak3; }
}
