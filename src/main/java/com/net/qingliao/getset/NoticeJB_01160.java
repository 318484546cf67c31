/*
 * Holder for one video-call record. All seven fields are Strings defaulting to "", and the setters
 * store them as given.
 */
package com.net.qingliao.getset;

/**
 * One video-call record: id is the anchor's user id, user_id the caller's; name and headpicture
 * are the other side's; video_id is the record's key (del_notes).
 */
public class NoticeJB_01160 {
    /**
     * Which of id and user_id is the viewer depends on the viewer's role.
     */
    private String id = "";
    private String user_id = "";
    private String name = "";
    private String headpicture = "";
    private String time = "";
    private String duration = "";
    private String video_id = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHeadpicture() { return headpicture; }
    public void setHeadpicture(String headpicture) { this.headpicture = headpicture; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getVideo_id() { return video_id; }
    public void setVideo_id(String video_id) { this.video_id = video_id; }

    @Override
    public String toString() {
        // Prints video_id first as the record key, then the two user ids, name and time, leaving
        // out headpicture and duration. Example: NoticeJB_01160{v9, 3, 7, n, 10:00}.
        return "NoticeJB_01160{" + video_id + ", " + id + ", " + user_id + ", " + name + ", " + time + "}";
    }
}
