package com.example.appdouyan.mine.bean;

/**
 * Reply to the register request. On code 0, data holds the new session token and the user's
 * profile: the same reply as the login's.
 */
public class RegisterBean extends LoginBean {
}
