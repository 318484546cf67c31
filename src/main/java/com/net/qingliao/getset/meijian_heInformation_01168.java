/*
 * Row type that HelpManager_01168 returns to UsersManage_01168 for both heInformation and
 * hisvideo, holding profile text and video references. Every field is a String, age included. Each
 * has a plain getter and setter with no checks, so a field the reply did not fill stays null.
 */
package com.net.qingliao.getset;

public class meijian_heInformation_01168 {


	//昵称
	private String nicheng;
	/**
	 * age is a String here, unlike the int in Member_01160, so callers must parse it and handle
	 * null or non-numeric text themselves.
	 */
	private String age ;
	private String xingzuo ;
	private String idnum ;
	private String neiyong ;
	private String job ;
	private String addr ;
	private String place ;
	private String biaoqian;
	private String blacktype;
	private String photo;
	private String label ;
	private String shipinimg;
	private String shipinid ;
	private String videoRzId;

	/**
	 * The getter and setter keep the double P of videoRzPphoto, matching the field, so name-based
	 * mapping must use that exact key.
	 */
	private String videoRzPphoto;
	private String xltck1;

	public String getVideoRzPphoto() {
		return videoRzPphoto;
	}

	public void setVideoRzPphoto(String videoRzPphoto) {
		this.videoRzPphoto = videoRzPphoto;
	}

	public String getVideoRzId() {
		return videoRzId;
	}

	public void setVideoRzId(String videoRzId) {
		this.videoRzId = videoRzId;
	}

	public String getShipinimg() {
		return shipinimg;
	}

	public void setShipinimg(String shipinimg) {
		this.shipinimg = shipinimg;
	}

	public String getShipinid() {
		return shipinid;
	}

	public void setShipinid(String shipinid) {
		this.shipinid = shipinid;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getBlacktype() {
		return blacktype;
	}

	public void setBlacktype(String blacktype) {
		this.blacktype = blacktype;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * getNicheng is separated from setNicheng by the xltck1 accessors, and this member order has
	 * no effect on how the class works.
	 */
	public String getNicheng() {
		return nicheng;
	}

	public String getXltck1() {
		return xltck1;
	}

	public void setXltck1(String xltck1) {
		this.xltck1 = xltck1;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getXingzuo() {
		return xingzuo;
	}
	public void setXingzuo(String xingzuo) {
		this.xingzuo = xingzuo;
	}
	public String getIdnum() {
		return idnum;
	}
	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}
	public String getNeiyong() {
		return neiyong;
	}
	public void setNeiyong(String neiyong) {
		this.neiyong = neiyong;
	}
	public String getJob() {
		return job;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getBiaoqian() {
		return biaoqian;
	}
	public void setBiaoqian(String biaoqian) {
		this.biaoqian = biaoqian;
	}
	
	
	
	
}
