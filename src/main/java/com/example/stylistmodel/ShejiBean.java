package com.example.stylistmodel;

/**
 * Has no fields: the follow page only declares fields of this type.
 */
public class ShejiBean {
}
