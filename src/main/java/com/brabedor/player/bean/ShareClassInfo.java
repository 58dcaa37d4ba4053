package com.brabedor.player.bean;

/**
 * A class a topic can be shared to (the topic request's classList entry); checked marks it in the
 * class checklist and is not sent.
 */
public class ShareClassInfo {
    private String gradeName, classId, className;
    private transient boolean checked;

    public String getGradeName() { return gradeName; }
    public void setGradeName(String gradeName) { this.gradeName = gradeName; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
