package com.renlero.banshou.bean;

/**
 * Plain answer with a result code; phone sign-in adds the user id and whether an address is bound.
 */
public class ResponseLogin {
    public String resultCode;
    public String user_id;
    public boolean has_address;
}
