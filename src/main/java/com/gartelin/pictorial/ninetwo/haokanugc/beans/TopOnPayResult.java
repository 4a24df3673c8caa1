package com.gartelin.pictorial.ninetwo.haokanugc.beans;

/**
 * The result of a web payment (no field is read).
 */
public class TopOnPayResult {
}
