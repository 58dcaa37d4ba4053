package com.brabedor.player.bean;

/**
 * What a share panel shares: parsed from the page's share JSON (SharePopupHelper.parseShareExtra)
 * and handed to the share channels.
 */
public class ShareExtra {
    private String platform, sharetitle, iconUrl, pageUrl, desc, style, resId, filename, type;

    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getSharetitle() { return sharetitle; }
    public void setSharetitle(String sharetitle) { this.sharetitle = sharetitle; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getPageUrl() { return pageUrl; }
    public void setPageUrl(String pageUrl) { this.pageUrl = pageUrl; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getStyle() { return style; }
    public void setStyle(String style) { this.style = style; }
    public String getResId() { return resId; }
    public void setResId(String resId) { this.resId = resId; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
