/*
 * A plain bean for username, nick and header. header can be set, but no getter is given, so
 * nothing shown reads it back.
 */
package com.ixvonor.cmssellers.im.domain;

/**
 * An IM contact.
 */
public class User {

    private String username;
    private String nick;
    private String header;

    public User() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
