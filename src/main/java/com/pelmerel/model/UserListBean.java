/*
 * Holds one downline user as four strings filled through setters: username, name, balance as text
 * and user id.
 */
package com.pelmerel.model;

/**
 * A downline user and the balance.
 */
public class UserListBean {
    private String username;
    private String name;
    private String balance;
    private String userid;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
