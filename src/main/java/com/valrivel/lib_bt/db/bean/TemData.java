/*
 * Maps one temperature reading to the ORMLite table tem_data: the person, class name, reading and
 * time as text, the time as a number, the user type and an upload state. temState is kept only in
 * memory and decides the normal or abnormal display in ListAdapter.
 */
package com.valrivel.lib_bt.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tem_data")
public class TemData implements Serializable {

    /**
     * The database assigns this on insert; a new object that has not been saved holds 0.
     */
    @DatabaseField(generatedId = true)
    public int index;
    @DatabaseField
    public String name;
    @DatabaseField
    public String classname;
    @DatabaseField
    public String time;
    @DatabaseField
    public String tem;
    @DatabaseField
    public String userId;
    @DatabaseField
    public int usertype;
    /**
     * Not a database column, so rows loaded from tem_data read 0 here, which ListAdapter shows as
     * normal unless temState is set after loading.
     */
    public int temState;
    @DatabaseField
    public long timeLong;
    /**
     * Stored as a plain int column and 0 until set.
     */
    @DatabaseField
    public int uploadState;

    public String getClassname() {
        return classname;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getTem() {
        return tem;
    }

    public int getTemState() {
        return temState;
    }

    public String getTime() {
        return time;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public int getUploadState() {
        return uploadState;
    }

    public String getUserId() {
        return userId;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTem(String tem) {
        this.tem = tem;
    }

    public void setTemState(int temState) {
        this.temState = temState;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
}
