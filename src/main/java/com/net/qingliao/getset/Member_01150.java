/*
 * Data holder reused by three kinds of reply, so a field's meaning depends on which list produced
 * the row. id, for example, is a video-record id on cards, a user id on rankings and a comment id
 * on comments. All fields, flags and counts included, are Strings defaulting to "".
 */
package com.net.qingliao.getset;

/**
 * One square video card (feed, VIP zone), one ranking row, or one comment. Every field is text and
 * "" when the reply leaves it out.
 */
public class Member_01150 {
	private String id = "";// 视频记录id（榜单：用户id；评论：评论id）
	private String video_id = "";// 视频地址
	private String user_id = "";// 发布者id
	private String photo = "";// 头像
	private String nickname = "";// 昵称
	private String video_photo = "";// 封面
	/**
	 * is_zan and is_guanzhu are text flags, so compare them with "1". Integer.parseInt on the ""
	 * default throws NumberFormatException.
	 */
	private String is_zan = "";// 1已赞 0未赞
	private String is_guanzhu = "";// 1已关注 0未关注
	/**
	 * zan_num and num stay text, so arithmetic needs a parse first (for example "12" becomes 12
	 * before adding a like), and "" must be treated as no value.
	 */
	private String zan_num = "";// 点赞数
	private String vippicture = "";// VIP专区图片
	private String num = "";// 榜单：收到或花费的金币
	private String content = "";// 评论内容
	private String time = "";// 时间

	public String getId() { return id; }
	/**
	 * Setters keep whatever they get, and a null argument overrides the "" default.
	 */
	public void setId(String id) { this.id = id; }
	public String getVideo_id() { return video_id; }
	public void setVideo_id(String video_id) { this.video_id = video_id; }
	public String getUser_id() { return user_id; }
	public void setUser_id(String user_id) { this.user_id = user_id; }
	public String getPhoto() { return photo; }
	public void setPhoto(String photo) { this.photo = photo; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getVideo_photo() { return video_photo; }
	public void setVideo_photo(String video_photo) { this.video_photo = video_photo; }
	public String getIs_zan() { return is_zan; }
	public void setIs_zan(String is_zan) { this.is_zan = is_zan; }
	public String getIs_guanzhu() { return is_guanzhu; }
	public void setIs_guanzhu(String is_guanzhu) { this.is_guanzhu = is_guanzhu; }
	public String getZan_num() { return zan_num; }
	public void setZan_num(String zan_num) { this.zan_num = zan_num; }
	public String getVippicture() { return vippicture; }
	public void setVippicture(String vippicture) { this.vippicture = vippicture; }
	public String getNum() { return num; }
	public void setNum(String num) { this.num = num; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
