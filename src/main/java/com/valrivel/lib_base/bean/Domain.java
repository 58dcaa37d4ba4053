package com.valrivel.lib_base.bean;

import java.io.Serializable;

/**
 * An area's server addresses as the area-domain lookup gives them. WebNavigator resolves a
 * vcom-area://<field>/path URL by the String field of that name, so each address is a field.
 */
public class Domain implements Serializable {
    public String portal_url;
    public String lp_url;
    public String areaId;
    public String areaCode;
    public String selectedAreaName;
    public String loginAccount;

    public String getPortal_url() {
        return portal_url;
    }

    public void setPortal_url(String portal_url) {
        this.portal_url = portal_url;
    }

    public String getLp_url() {
        return lp_url;
    }

    public void setLp_url(String lp_url) {
        this.lp_url = lp_url;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getSelectedAreaName() {
        return selectedAreaName;
    }

    public void setSelectedAreaName(String selectedAreaName) {
        this.selectedAreaName = selectedAreaName;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    /**
     * The push address when the lookup gave none: the portal URL with ws for http (wss for https).
     */
    public String getLpUrlFromPortalUrl() {
        return portal_url == null ? null : portal_url.replaceFirst("^http", "ws");
    }
}
