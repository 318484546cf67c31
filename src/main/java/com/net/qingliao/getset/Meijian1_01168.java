/*
 * Plain data holder shared by several 01168 lists. Each String field starts as "", so a field the
 * reply leaves out reads empty rather than null. num is a double defaulting to 0.0.
 */
package com.net.qingliao.getset;

/**
 * A row of the 01168 lists (id: the row's own id): spending and income (time, num, type), follows
 * and fans (user_id, nickname, photo, signature, age, iszhubo), own videos (video_id = play
 * address, video_photo, zan, time), the host check (certified_host) and the profile editor
 * (nickname .. xingzuo).
 */
public class Meijian1_01168 {

    private String id = "";
    private String time = "";
    /**
     * num is the only numeric field, so rows that carry no amount, such as follows or videos, read
     * 0.0.
     */
    private double num;
    private String type = "";
    /**
     * certified_host is filled by the host check, while the list rows leave it at "".
     */
    private String certified_host = "";
    private String user_id = "";
    private String nickname = "";
    private String photo = "";
    private String signature = "";
    private String age = "";
    private String iszhubo = "";
    private String video_id = "";
    private String video_photo = "";
    private String zan = "";
    /**
     * label, job, address and xingzuo belong with nickname to the profile-editor row, and list
     * rows do not use them.
     */
    private String label = "";
    private String job = "";
    private String address = "";
    private String xingzuo = "";

    public String getId() { return id; }
    /**
     * Setters store the argument as given with no check, so passing null replaces the "" default
     * with null and later string calls on it would throw.
     */
    public void setId(String id) { this.id = id; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    /**
     * The amount comes back exactly as stored, and any rounding or formatting for display is up to
     * the caller.
     */
    public double getNum() { return num; }
    public void setNum(double num) { this.num = num; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCertified_host() { return certified_host; }
    public void setCertified_host(String certified_host) { this.certified_host = certified_host; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getIszhubo() { return iszhubo; }
    public void setIszhubo(String iszhubo) { this.iszhubo = iszhubo; }
    public String getVideo_id() { return video_id; }
    public void setVideo_id(String video_id) { this.video_id = video_id; }
    public String getVideo_photo() { return video_photo; }
    public void setVideo_photo(String video_photo) { this.video_photo = video_photo; }
    public String getZan() { return zan; }
    public void setZan(String zan) { this.zan = zan; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getJob() { return job; }
    public void setJob(String job) { this.job = job; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getXingzuo() { return xingzuo; }
    public void setXingzuo(String xingzuo) { this.xingzuo = xingzuo; }
}
