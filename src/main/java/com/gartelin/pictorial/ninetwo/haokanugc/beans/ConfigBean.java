package com.gartelin.pictorial.ninetwo.haokanugc.beans;

public class ConfigBean {

    /**
     * ext : {"wordLimit": 2000, "generateDays": 3}
     * configType : orignConfig
     * value : 0
     *
     * ext : {"contentShowCount": 4}
     * configType : homeFeed
     * value : 0
     */

    public String ext;
    /**
     * ext is a JSON string whose keys depend on configType. See the two examples above.
     */
    public String configType;
    public int value;
}
