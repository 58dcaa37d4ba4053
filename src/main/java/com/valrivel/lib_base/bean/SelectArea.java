package com.valrivel.lib_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The areas under one parent area.
 */
public class SelectArea implements Serializable {
    public List<AreaDataBean> areaDataBeans;

    public List<AreaDataBean> getAreaDataBeans() {
        return areaDataBeans;
    }

    public static class AreaDataBean implements Serializable {
        public String areaId;
        public String areaCode;
        public String areaname;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaname() {
            return areaname;
        }
    }
}
