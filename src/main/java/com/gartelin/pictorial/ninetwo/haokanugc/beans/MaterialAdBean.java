/*
 * Ad material shaped as a result body. It carries a type and display size, button text and colors,
 * video, head and cover URLs, a nickname and description, a link with scheme and link type, and
 * lists of exposure and click links. All state sits in private fields behind getters and setters,
 * except isMute, which is also public. No method validates or transforms any value.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class MaterialAdBean extends BaseResultBody {
    /**
     * Public and also wrapped by isMute() and setMute, so callers can change it either way; it
     * starts false.
     */
    public boolean isMute = false;
    private int advType;
    /**
     * Width and height are stored as given, with no unit, range or ratio check.
     */
    private int advWidth;
    private int advHeight;

    private String advId;
    private String advBtnText;
    /**
     * Colors are kept as strings and passed through unparsed.
     */
    private String advBtnTextColor;
    private String advBtnColor;
    private String advVideoUrl;
    private String advHeadUrl;
    private String advNickname;
    private String advCoverUrl;
    private String advDes;
    private String advLink;
    /**
     * advLink and advLinkScheme are separate values; nothing in this class chooses between them.
     */
    private String advLinkScheme;
    private String linkType;

    /**
     * Both link lists stay null until set. The getters return the stored reference, so a caller's
     * changes to the list show up in this bean.
     */
    private List<String> exposureLinks;
    private List<String> clickLinks;

    public List<String> getExposureLinks() {
        return exposureLinks;
    }

    public void setExposureLinks(List<String> exposureLinks) {
        this.exposureLinks = exposureLinks;
    }

    public List<String> getClickLinks() {
        return clickLinks;
    }

    public void setClickLinks(List<String> clickLinks) {
        this.clickLinks = clickLinks;
    }

    /**
     * A method and a field may share the name isMute in Java; this getter just returns the field.
     */
    public boolean isMute() {
        return isMute;
    }

    /**
     * The parameter is named mute, so the assignment needs no this.
     */
    public void setMute(boolean mute) {
        isMute = mute;
    }

    public int getAdvWidth() {
        return advWidth;
    }

    public void setAdvWidth(int advWidth) {
        this.advWidth = advWidth;
    }

    public int getAdvHeight() {
        return advHeight;
    }

    public void setAdvHeight(int advHeight) {
        this.advHeight = advHeight;
    }

    public int getAdvType() {
        return advType;
    }

    public void setAdvType(int advType) {
        this.advType = advType;
    }

    public String getAdvVideoUrl() {
        return advVideoUrl;
    }

    public void setAdvVideoUrl(String advVideoUrl) {
        this.advVideoUrl = advVideoUrl;
    }

    public String getAdvLinkScheme() {
        return advLinkScheme;
    }

    public void setAdvLinkScheme(String advLinkScheme) {
        this.advLinkScheme = advLinkScheme;
    }

    /**
     * linkType is a String, unlike the int advType.
     */
    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getAdvBtnText() {
        return advBtnText;
    }

    public void setAdvBtnText(String advBtnText) {
        this.advBtnText = advBtnText;
    }

    public String getAdvBtnColor() {
        return advBtnColor;
    }

    public void setAdvBtnColor(String advBtnColor) {
        this.advBtnColor = advBtnColor;
    }

    public String getAdvBtnTextColor() {
        return advBtnTextColor;
    }

    public void setAdvBtnTextColor(String advBtnTextColor) {
        this.advBtnTextColor = advBtnTextColor;
    }

    public String getAdvHeadUrl() {
        return advHeadUrl;
    }

    public void setAdvHeadUrl(String advHeadUrl) {
        this.advHeadUrl = advHeadUrl;
    }

    public String getAdvNickname() {
        return advNickname;
    }

    public void setAdvNickname(String advNickname) {
        this.advNickname = advNickname;
    }

    public String getAdvCoverUrl() {
        return advCoverUrl;
    }

    public void setAdvCoverUrl(String advCoverUrl) {
        this.advCoverUrl = advCoverUrl;
    }

    public String getAdvDes() {
        return advDes;
    }

    public void setAdvDes(String advDes) {
        this.advDes = advDes;
    }

    public String getAdvLink() {
        return advLink;
    }

    public void setAdvLink(String advLink) {
        this.advLink = advLink;
    }

}
