/*
 * Row of the home lists. Text fields default to "", online, identify_check and islike are ints
 * defaulting to 0, and every setter stores its value unchanged.
 */
package com.net.qingliao.getset;

/**
 * A row of the home lists (anchors or men), as MyAdapterNear_01066 shows it.
 */
public class User_data {
    private String id = "";
    private String nickname = "";
    private String photo = "";
    private String age = "";
    private String address = "";
    /**
     * price stays text, so parse it before any arithmetic and treat the "" default as no price.
     */
    private String price = "";
    private String signature = "";
    private String no_disturb = "";
    /**
     * The three int flags cannot be empty: if never set they read 0, the same as an explicit 0.
     */
    private int online;
    private int identify_check;
    private int islike;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNo_disturb() {
        return no_disturb;
    }

    public void setNo_disturb(String no_disturb) {
        this.no_disturb = no_disturb;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getIdentify_check() {
        return identify_check;
    }

    public void setIdentify_check(int identify_check) {
        this.identify_check = identify_check;
    }

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }
}
