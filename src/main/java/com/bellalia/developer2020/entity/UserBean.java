/*
 * Holds a user's profile, membership and earnings values as plain fields, each read and written
 * only through its own getter and setter, with no checks or derived values. Numbers default to 0
 * and strings to null when a setter is never called, so an unset count and a real zero look the
 * same.
 */
package com.bellalia.developer2020.entity;

public class UserBean {

    private String image;
    private String name;
    private String phone;
    private int sex;
    /**
     * uid is a String while inviteUid below is an int, so comparing the two needs a conversion
     * first.
     */
    private String uid;

    private String token;
    /**
     * An int, so it can only hold whole values; a ratio such as 12.5 cannot be stored here.
     */
    private int profitPer;//佣金比例
    private int totalProfitRmb;
    /**
     * waitProfit, profit and totalProfit are floats, which store decimal amounts such as 0.1 only
     * approximately; round or format them before display or comparison.
     */
    private float waitProfit;//待结算
    private float profit;
    private String proxyLevel;//代理等级
    private String inviteUrl;
    private int vipType;//会员类型
    /**
     * A long, unlike the other numeric fields, so it can hold values beyond the int limit of about
     * 2.1 billion.
     */
    private long vipTime;
    private int fansCode;
    private int fans;
    private int inviteUid;//邀请人
    private float totalProfit;//累计获得返利
    private int vipFans;
    private int billNum;
    private int darenStatus;//达人状态
    /**
     * profitRmb, inviteMoney, tixian, totalProfitRmb and billNum are ints, so they hold whole
     * numbers only, unlike the float amounts above.
     */
    private int profitRmb;
    private int inviteMoney;
    private int tixian;

    /**
     * getTixian and setTixian sit above the other accessors but work the same way, returning or
     * replacing the field directly.
     */
    public int getTixian() {
        return tixian;
    }

    public void setTixian(int tixian) {
        this.tixian = tixian;
    }

    public int getInviteMoney() {
        return inviteMoney;
    }

    public void setInviteMoney(int inviteMoney) {
        this.inviteMoney = inviteMoney;
    }

    public String getToken() {
        return token;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public int getProfitPer() {
        return profitPer;
    }

    public int getTotalProfitRmb() {
        return totalProfitRmb;
    }

    public float getWaitProfit() {
        return waitProfit;
    }

    public float getProfit() {
        return profit;
    }

    public String getProxyLevel() {
        return proxyLevel;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public int getVipType() {
        return vipType;
    }

    public long getVipTime() {
        return vipTime;
    }

    public int getFansCode() {
        return fansCode;
    }

    public int getFans() {
        return fans;
    }

    public int getInviteUid() {
        return inviteUid;
    }

    public float getTotalProfit() {
        return totalProfit;
    }

    public int getVipFans() {
        return vipFans;
    }

    public int getBillNum() {
        return billNum;
    }

    public int getDarenStatus() {
        return darenStatus;
    }

    public int getProfitRmb() {
        return profitRmb;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setProfitPer(int profitPer) {
        this.profitPer = profitPer;
    }

    public void setTotalProfitRmb(int totalProfitRmb) {
        this.totalProfitRmb = totalProfitRmb;
    }

    public void setWaitProfit(float waitProfit) {
        this.waitProfit = waitProfit;
    }

    public void setProfit(float profit) {
        this.profit = profit;
    }

    public void setProxyLevel(String proxyLevel) {
        this.proxyLevel = proxyLevel;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setVipTime(long vipTime) {
        this.vipTime = vipTime;
    }

    public void setFansCode(int fansCode) {
        this.fansCode = fansCode;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setInviteUid(int inviteUid) {
        this.inviteUid = inviteUid;
    }

    public void setTotalProfit(float totalProfit) {
        this.totalProfit = totalProfit;
    }

    public void setVipFans(int vipFans) {
        this.vipFans = vipFans;
    }

    public void setBillNum(int billNum) {
        this.billNum = billNum;
    }

    public void setDarenStatus(int darenStatus) {
        this.darenStatus = darenStatus;
    }

    /**
     * Last setter; like every setter here it overwrites the field with no range check, so negative
     * values are kept as given.
     */
    public void setProfitRmb(int profitRmb) {
        this.profitRmb = profitRmb;
    }
}
