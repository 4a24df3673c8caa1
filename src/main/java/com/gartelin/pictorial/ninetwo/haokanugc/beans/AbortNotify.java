/*
 * Plain holder pairing a numeric status with an on/off type string.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

public class AbortNotify {
    public int status;
    public String onOffType;
}
