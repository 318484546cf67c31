package com.lazysellers.sellers.infocenter.bean;

/**
 * One row of the message list: the conversation of the own user (to) with a peer (from), with the
 * peer's name and avatar, the last text, its time and type, and the unread count ("" = none).
 */
public class Session {
    private String from = "";
    private String to = "";
    private String name = "";
    private String headpic = "";
    private String content = "";
    private String time = "";
    private String type = "";
    private String notReadCount = "";

    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHeadpic() { return headpic; }
    public void setHeadpic(String headpic) { this.headpic = headpic; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getNotReadCount() { return notReadCount; }
    public void setNotReadCount(String notReadCount) { this.notReadCount = notReadCount; }
}
