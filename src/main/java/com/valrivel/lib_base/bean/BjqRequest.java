package com.valrivel.lib_base.bean;

import com.brabedor.player.bean.ShareClassInfo;

import java.util.List;

/**
 * A class-circle topic (the JSON body of topics/add): the classes, the text and the shared
 * resource (a page, or a file by code and extension).
 */
public class BjqRequest {
    private List<ShareClassInfo> classList;
    private String content, resourceMobileUrl, resourcePosterUrl, resourceName;
    private OtherFile otherFile;
    private int shareSource;

    public void setClassList(List<ShareClassInfo> classList) { this.classList = classList; }
    public void setContent(String content) { this.content = content; }
    public void setResourceMobileUrl(String resourceMobileUrl) { this.resourceMobileUrl = resourceMobileUrl; }
    public void setOtherFile(OtherFile otherFile) { this.otherFile = otherFile; }
    public void setShareSource(int shareSource) { this.shareSource = shareSource; }
    public void setResourcePosterUrl(String resourcePosterUrl) { this.resourcePosterUrl = resourcePosterUrl; }
    public void setResourceName(String resourceName) { this.resourceName = resourceName; }

    public static class OtherFile {
        private String fileCode, fileExt;

        public void setFileCode(String fileCode) { this.fileCode = fileCode; }
        public void setFileExt(String fileExt) { this.fileExt = fileExt; }
    }
}
