/*
 * Plain holder of a comment author's nickname and avatar, read and written through its accessors;
 * both start as null.
 */
package com.torrerio.liuzhou.bean.circle;

/**
 * Author of a comment in the comment list.
 */
public class UserInfo {
    private String nick;
    private String avatar;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
