package com.renlero.banshou.bean;

/**
 * Plain answer with a result code; sign-in adds the user id, whether an address is bound and the
 * phone number, when the backend knows one.
 */
public class ResponseLogin {
    public String resultCode;
    public String user_id;
    public boolean has_address;
    public String tel;
}
