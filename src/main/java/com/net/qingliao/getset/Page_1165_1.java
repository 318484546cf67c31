/*
 * Describes the personal-centre reply on two levels with one class. The outer object carries the
 * follow and fan counts in totlePage and totle and a list of nested Page_1165_1 rows. Each row
 * carries the profile, wallet and earnings fields. Callers therefore read counts from the outer
 * object and profile data from a list element, and the fields of the other level are not
 * meaningful there.
 */
package com.net.qingliao.getset;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal centre's reply (gerenzhongxin): totlePage = follow count, totle = fan count, list =
 * one row with the user's own profile, wallet and earnings.
 */
public class Page_1165_1 {
    private int totlePage;
    private int totle;
    /**
     * The list is typed to this same class, so rows are Page_1165_1 objects whose own list is
     * normally left empty.
     */
    private List<Page_1165_1> list = new ArrayList<Page_1165_1>();

    /**
     * shouyi, money and money0 default to "0" rather than "", so an unset amount still parses as a
     * number.
     */
    private String shouyi = "0";
    //收益（元）
    private String touxiang = "";
    private String nicheng = "";
    private String age = "";
    private String xingzuo = "";
    //星座
    private String ml_id = "";
    //用户id
    private String money = "0";
    //余额（青币）
    private String money0 = "0";
    /**
     * iszhubo is an int, unlike the Strings around it, and reads 0 until set.
     */
    private int iszhubo;
    private String gender = "";
    private String no_disturb = "";
    //勿打扰 / 可视频
    private String level = "";

    public int getTotlePage() {
        return totlePage;
    }
    public void setTotlePage(int totlePage) {
        this.totlePage = totlePage;
    }
    public int getTotle() {
        return totle;
    }
    public void setTotle(int totle) {
        this.totle = totle;
    }
    public List<Page_1165_1> getList() {
        return list;
    }
    public void setList(List<Page_1165_1> list) {
        this.list = list;
    }
    public String getShouyi() {
        return shouyi;
    }
    public void setShouyi(String shouyi) {
        this.shouyi = shouyi;
    }
    public String getTouxiang() {
        return touxiang;
    }
    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }
    public String getNicheng() {
        return nicheng;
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
    public String getMl_id() {
        return ml_id;
    }
    public void setMl_id(String ml_id) {
        this.ml_id = ml_id;
    }
    public String getMoney() {
        return money;
    }
    public void setMoney(String money) {
        this.money = money;
    }
    public String getMoney0() {
        return money0;
    }
    public void setMoney0(String money0) {
        this.money0 = money0;
    }
    public int getIszhubo() {
        return iszhubo;
    }
    public void setIszhubo(int iszhubo) {
        this.iszhubo = iszhubo;
    }
    public String getGender() {
        return gender;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public String getNo_disturb() {
        return no_disturb;
    }
    public void setNo_disturb(String no_disturb) {
        this.no_disturb = no_disturb;
    }
    public String getLevel() {
        return level;
    }
    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // Recurses into list through each row's own toString. Example: an outer object with one
        // row prints
        // Page_1165_1{,,money=0,shouyi=0,list=[Page_1165_1{12,abc,money=30,shouyi=5,list=[]}]}.
        return "Page_1165_1{" + ml_id + "," + nicheng + ",money=" + money + ",shouyi=" + shouyi + ",list=" + list + "}";
    }
}
