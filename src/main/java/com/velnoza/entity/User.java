/*
 * Holds a user account read from or written to JSON, with each field bound to the key of the same
 * name. Everything except login is taken as the server sends it; times stay as raw strings and are
 * not parsed here.
 */
package com.velnoza.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 登录用户。startTime/endTime 为会员起止时间，形如 "/Date(1420041600000)/"
 */
public class User {
    @JsonProperty("id")
    private int id;
    @JsonProperty("userName")
    private String userName;
    @JsonProperty("password")
    private String password;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("capture")
    private String capture; // 头像地址
    @JsonProperty("startTime")
    private String startTime;
    @JsonProperty("endTime")
    private String endTime;
    @JsonProperty("login")
    private Boolean login = false; // 是否有效会员（本地标记）

    public int getId() {
	return id;
    }

    public void setId(int id) {
	this.id = id;
    }

    public String getUserName() {
	return userName;
    }

    public void setUserName(String userName) {
	this.userName = userName;
    }

    /**
     * Returns the password exactly as stored in this object.
     */
    public String getPassword() {
	return password;
    }

    public void setPassword(String password) {
	this.password = password;
    }

    public String getPhone() {
	return phone;
    }

    public void setPhone(String phone) {
	this.phone = phone;
    }

    public String getCapture() {
	return capture;
    }

    public void setCapture(String capture) {
	this.capture = capture;
    }

    public String getStartTime() {
	return startTime;
    }

    public void setStartTime(String startTime) {
	this.startTime = startTime;
    }

    public String getEndTime() {
	return endTime;
    }

    public void setEndTime(String endTime) {
	this.endTime = endTime;
    }

    public Boolean getLogin() {
	return login;
    }

    public void setLogin(Boolean login) {
	this.login = login;
    }
}
