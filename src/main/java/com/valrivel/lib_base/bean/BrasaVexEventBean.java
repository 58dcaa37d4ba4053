package com.valrivel.lib_base.bean;

import java.util.List;

/**
 * A home pop-up event of the pop-up configuration: its online window, show limits, the users it
 * is for (each user entry's conditions must all hold) and its template.
 */
public class BrasaVexEventBean {
    public String id;
    public String onlineTime;
    public String offlineTime;
    public int delayTime;
    public int triggerNum;
    public int triggerInterval;
    public List<UserListBean> userList;
    public int templateType;
    public String templateTitle;
    public String templatePic;
    public String templateContent;
    public String templateBtnText;
    public String templateBtnColor;
    public String httpUrl;

    public String getId() {
        return id;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getTriggerNum() {
        return triggerNum;
    }

    public int getTriggerInterval() {
        return triggerInterval;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public String getTemplatePic() {
        return templatePic;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public String getTemplateBtnText() {
        return templateBtnText;
    }

    public String getTemplateBtnColor() {
        return templateBtnColor;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public static class UserListBean {
        public List<ConditionVOListBeanX> conditionVOList;

        public List<ConditionVOListBeanX> getConditionVOList() {
            return conditionVOList;
        }

        public static class ConditionVOListBeanX {
            public String conditionValue1;
            public String attrCondition;
            public EventUserAttrVOBeanX eventUserAttrVO;

            public String getConditionValue1() {
                return conditionValue1;
            }

            public String getAttrCondition() {
                return attrCondition;
            }

            public EventUserAttrVOBeanX getEventUserAttrVO() {
                return eventUserAttrVO;
            }

            public static class EventUserAttrVOBeanX {
                public String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
