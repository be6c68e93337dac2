/*
 * Holds a reply with a numeric status, a message and, when present, the user object; all three are
 * bound to JSON keys of the same names.
 */
package com.velnoza.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 登录、注册、修改密码的回复
 */
public class ListItemUser {
    @JsonProperty("status")
    private int status;
    @JsonProperty("msg")
    private String msg;
    @JsonProperty("user")
    private User user;

    public int getStatus() {
	return status;
    }

    public void setStatus(int status) {
	this.status = status;
    }

    public String getMsg() {
	return msg;
    }

    public void setMsg(String msg) {
	this.msg = msg;
    }

    public User getUser() {
	return user;
    }

    public void setUser(User user) {
	this.user = user;
    }
}
