/*
 * Holds one picture record as a plain mutable bean. It stores identifiers for the image and its
 * group, where the image file lives (as a Uri and as a path), link targets, title, content and
 * button styling, and a few integer flags. Values go in through setters and come out through
 * getters, through toArray as a fixed 28-slot positional array, or through toString. Nothing is
 * validated or derived: each setter stores its argument as given, null included. Fields that are
 * never set keep the defaults declared here or the Java defaults of null and 0.
 */
package com.gartelin.pictorial.dao;

import android.net.Uri;

public final class RmPicData {
    /**
     * gaid and valid are declared first but sit near the end of toArray, at indexes 23 and 24.
     */
    private String gaid;
    private int valid;
    private String recommendDesc;
    /**
     * The two color strings start empty rather than null, so a record that never receives them
     * still puts "" into toArray slots 26 and 27 and into toString. A setter can still replace
     * them with null.
     */
    private String bannerBackgroundColor = "";
    private String moreBtnColor = "";
    /**
     * Starts at 1, not 0, so a freshly built record reports 1 from getNeedPullUpPwd and at toArray
     * index 22 until a setter overrides it.
     */
    private int needPullUpPwd = 1;

    private String imageId;

    private String groupId;

    /**
     * Starts at -1 rather than the int default 0, so an unset record reports -1 here and at
     * toArray index 2.
     */
    private int groupType = -1;

    /**
     * fileUri and filePath are stored independently; setting one does not touch the other, so a
     * record can carry either, both, or neither.
     */
    private Uri fileUri;
    private String filePath;

    private String copyrightDesc;
    private String clickText;
    private String webUrl;
    private String instantApp;
    private String deepLink;

    private String title;
    private String content;
    private int titleSize;
    private String titleColor;
    private int contentSize;
    private String contentColor;
    /**
     * The four viewButton background, pressed, size and margin values are ints, while
     * viewButtonColor, like the other colors here, is a String. None of them is parsed or checked.
     */
    private int viewButtonBackground;
    private int viewButtonPressedId;
    private int viewButtonSize;
    private String viewButtonColor;
    private int viewButtonMarginLef;
    private String sourceName;

    public String getGaid() {
        return gaid;
    }

    /**
     * Every setter in this class, final or not, assigns its argument directly with no check, so an
     * empty or null String is kept exactly as given.
     */
    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public int getNeedPullUpPwd() {
        return needPullUpPwd;
    }

    public void setNeedPullUpPwd(int needPullUpPwd) {
        this.needPullUpPwd = needPullUpPwd;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    public final String getImageId() {
        return imageId;
    }

    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public final String getGroupId() {
        return groupId;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public final int getGroupType() {
        return this.groupType;
    }

    public final void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public final Uri getFileUri() {
        return this.fileUri;
    }

    public final void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final String getCopyrightDesc() {
        return this.copyrightDesc;
    }

    public final void setCopyrightDesc(String copyrightDesc) {
        this.copyrightDesc = copyrightDesc;
    }

    public final String getClickText() {
        return this.clickText;
    }

    public final void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public final String getWebUrl() {
        return this.webUrl;
    }

    public final void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public final String getInstantApp() {
        return this.instantApp;
    }

    public final void setInstantApp(String instantApp) {
        this.instantApp = instantApp;
    }

    public final String getDeepLink() {
        return this.deepLink;
    }

    public final void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final int getTitleSize() {
        return this.titleSize;
    }

    public final void setTitleSize(int size) {
        this.titleSize = size;
    }

    public final String getTitleColor() {
        return this.titleColor;
    }

    public final void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public final int getContentSize() {
        return this.contentSize;
    }

    public final void setContentSize(int size) {
        this.contentSize = size;
    }

    public final String getContentColor() {
        return this.contentColor;
    }

    public final void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public final int getViewButtonBackground() {
        return this.viewButtonBackground;
    }

    public final void setViewButtonBackground(int viewButtonBackground) {
        this.viewButtonBackground = viewButtonBackground;
    }

    public final int getViewButtonPressedId() {
        return this.viewButtonPressedId;
    }

    public final void setViewButtonPressedId(int viewButtonPressedId) {
        this.viewButtonPressedId = viewButtonPressedId;
    }

    public final int getViewButtonSize() {
        return this.viewButtonSize;
    }

    public final void setViewButtonSize(int size) {
        this.viewButtonSize = size;
    }

    public final String getViewButtonColor() {
        return this.viewButtonColor;
    }

    public final void setViewButtonColor(String viewButtonColor) {
        this.viewButtonColor = viewButtonColor;
    }

    public final int getViewButtonMarginLef() {
        return this.viewButtonMarginLef;
    }

    public final void setViewButtonMarginLef(int lef) {
        this.viewButtonMarginLef = lef;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getBannerBackgroundColor() {
        return bannerBackgroundColor;
    }

    public void setBannerBackgroundColor(String bannerBackgroundColor) {
        this.bannerBackgroundColor = bannerBackgroundColor;
    }

    public String getMoreBtnColor() {
        return moreBtnColor;
    }

    public void setMoreBtnColor(String moreBtnColor) {
        this.moreBtnColor = moreBtnColor;
    }

    //请勿随意变更参数顺序
    public final Object[] toArray() {
        // Positions are fixed: 0 imageId, 1 groupId, 2 groupType, 3 fileUri, 4 filePath, then the
        // link fields at 5 to 9, the text and button styling at 10 to 20, recommendDesc 21,
        // needPullUpPwd 22, gaid 23, valid 24, sourceName 25, bannerBackgroundColor 26 and
        // moreBtnColor 27. Int fields are autoboxed to Integer, so a default record gives Integer
        // -1 at index 2 and Integer 1 at index 22. A new field must be appended at the end to keep
        // the existing indexes stable.
        return new Object[]{
                this.imageId, this.groupId, this.groupType, this.fileUri, this.filePath,
                this.copyrightDesc, this.clickText, this.webUrl, this.instantApp, this.deepLink,
                this.title, this.content, this.titleSize, this.titleColor, this.contentSize,
                this.contentColor, this.viewButtonBackground, this.viewButtonPressedId, this.viewButtonSize, this.viewButtonColor,
                this.viewButtonMarginLef, this.recommendDesc, this.needPullUpPwd, this.gaid, this.valid,
                this.sourceName, this.bannerBackgroundColor, this.moreBtnColor
        };
    }

    @Override
    public String toString() {
        // The field order here differs from toArray (needPullUpPwd, for instance, follows
        // deepLink), so this string cannot be used to read off toArray positions. Null fields
        // print as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("RmPicData{");
        sb.append("imageId='").append(imageId).append('\'');
        sb.append(", groupId='").append(groupId).append('\'');
        sb.append(", groupType=").append(groupType);
        sb.append(", fileUri=").append(fileUri);
        sb.append(", filePath='").append(filePath).append('\'');
        sb.append(", copyrightDesc='").append(copyrightDesc).append('\'');
        sb.append(", clickText='").append(clickText).append('\'');
        sb.append(", webUrl='").append(webUrl).append('\'');
        sb.append(", instantApp='").append(instantApp).append('\'');
        sb.append(", deepLink='").append(deepLink).append('\'');
        sb.append(", needPullUpPwd='").append(needPullUpPwd).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", titleSize=").append(titleSize);
        sb.append(", titleColor='").append(titleColor).append('\'');
        sb.append(", contentSize=").append(contentSize);
        sb.append(", contentColor='").append(contentColor).append('\'');
        sb.append(", viewButtonBackground=").append(viewButtonBackground);
        sb.append(", viewButtonPressedId=").append(viewButtonPressedId);
        sb.append(", viewButtonSize=").append(viewButtonSize);
        sb.append(", viewButtonColor='").append(viewButtonColor).append('\'');
        sb.append(", viewButtonMarginLef=").append(viewButtonMarginLef);
        sb.append(", gaid=").append(this.gaid);
        sb.append(", valid=").append(this.valid);
        sb.append(", sourceName=").append(this.sourceName);
        sb.append(", bannerBackgroundColor=").append(this.bannerBackgroundColor);
        sb.append(", moreBtnColor=").append(this.moreBtnColor);
        sb.append('}');
        return sb.toString();
    }
}
