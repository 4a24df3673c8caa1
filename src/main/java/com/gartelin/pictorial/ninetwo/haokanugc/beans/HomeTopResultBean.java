package com.gartelin.pictorial.ninetwo.haokanugc.beans;

/**
 * A home top tab (category); typeModel 2 is a page with a banner.
 */
public class HomeTopResultBean {
    private int typeId;
    private String typeName;
    private int typeModel;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeModel() {
        return typeModel;
    }
}
