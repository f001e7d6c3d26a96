/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.stylistmodel.bean;

public class PublishedWorksBean {
}
