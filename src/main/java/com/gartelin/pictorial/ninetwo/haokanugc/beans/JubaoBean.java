/*
 * A selectable option: cause holds its text and isSelected whether it is chosen.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

public class JubaoBean {

    public String cause;
    public boolean isSelected;
}
