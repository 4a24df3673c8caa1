package com.gartelin.pictorial.ninetwo.haokanugc.beans;

/**
 * A blocked user (no field is read).
 */
public class BlackListBean {
}
