/*
 * Mutable holder for 25 String properties, each with a getter that returns the field and a setter
 * that overwrites it, with no checks or conversion. UsersManageInOut_01178 receives lists of this
 * type from UsersManage_01178.heInformation and hisvideo and posts them to a Handler. Fields start
 * as null and stay null until their setter runs, so readers must allow for null on any property
 * the producer did not fill.
 */
package com.net.qingliao.getset;

public class meijian_heInformation_01178 {
    /**
     * Declared apart from the other fields but handled the same way: it has no default, and
     * getNicheng returns null until setNicheng is called.
     */
    private String nicheng;
    /**
     * Every property is held as text, including ones whose values may look numeric or flag-like,
     * such as age, price, is_zan or iszhubo. Any parsing or comparison is left to the caller, and
     * an empty or malformed value is stored as given.
     */
    private String photo,age,xingzuo,idnum,neiyong,job,addr,place,biaoqian,is_guanzhu,is_zan,ml_id,rz_id,attent_id,price,iszhubo,user_id,shipinid,shipinimg,videoRzId,videoRzPphoto
            ,xltck1,label,blacktype;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIszhubo() {
        return iszhubo;
    }

    public void setIszhubo(String iszhubo) {
        this.iszhubo = iszhubo;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Accepts any String, including null or empty, because nothing here converts it. A value that
     * cannot be parsed only fails later, in code that turns it into a number.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getAttent_id() {
        return attent_id;
    }

    public void setAttent_id(String attent_id) {
        this.attent_id = attent_id;
    }

    public String getRz_id() {
        return rz_id;
    }

    public void setRz_id(String rz_id) {
        this.rz_id = rz_id;
    }

    public String getMl_id() {
        return ml_id;
    }

    public void setMl_id(String ml_id) {
        this.ml_id = ml_id;
    }

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public String getIs_guanzhu() {
        return is_guanzhu;
    }

    public void setIs_guanzhu(String is_guanzhu) {
        this.is_guanzhu = is_guanzhu;
    }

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

    public String getNicheng() {
        return nicheng;
    }

    /**
     * Accessor pairs do not depend on one another or on their order in the class. Here getXltck1
     * sits between getNicheng and setNicheng without any effect.
     */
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
