/*
 * Row holder shared by label rows, host rows and the balance reply. Its fields are Strings
 * defaulting to "". Each Chinese comment sits below the field it describes, not above it.
 */
package com.net.qingliao.getset;

/**
 * A label row (label_search) or a host row (label_zhubo_search), and the balance row of yue.
 */
public class Page_01165 {
    private String label = "";
    //标签
    private String user_id = "";
    //用户id
    private String touxiang = "";
    //头像
    private String nicheng = "";
    //昵称
    private String signature = "";
    //个性签名
    private String ml_id = "";
    //城市
    private String money = "";
    //余额（yue）或每分钟价格（主播）

    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public String getUser_id() {
        return user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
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
    public String getSignature() {
        return signature;
    }
    public void setSignature(String signature) {
        this.signature = signature;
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
        // money is text, so a balance such as "30.5" must be parsed before it is compared with a
        // price.
        this.money = money;
    }

    @Override
    public String toString() {
        // Shows user_id, nicheng, label and money in that order and omits touxiang, signature and
        // ml_id. Example: a host row with no label prints Page_01165{12,abc,,30}.
        return "Page_01165{" + user_id + "," + nicheng + "," + label + "," + money + "}";
    }
}
