/*
 * Declares a public class that has no fields, constructors or methods.
 */
package com.example.findfragment.adapter;

public class ZhuYeImageViewAdapter {
}
