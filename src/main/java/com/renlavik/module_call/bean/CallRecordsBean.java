/*
 * Holds a call-records reply: a numeric code, a message, three int counters and a list of DataBean
 * records. Each DataBean is a plain record of call fields. Every field is public and also has a
 * getter and setter, so either route reads the same value. From DataBean, CallHistoryAdapter reads
 * name, calling_number, calling_at, day, calling_int and if_accept.
 */
package com.renlavik.module_call.bean;

import java.util.List;

public class CallRecordsBean {

    public int code;
    public String message;
    public int total;
    public int total_calling;
    public int total_page;
    /**
     * Nothing here initialises the list, so it stays null until setData or a direct assignment
     * fills it.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal_calling() {
        return total_calling;
    }

    public void setTotal_calling(int total_calling) {
        this.total_calling = total_calling;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One call. Numeric fields default to 0 and string fields to null when not set.
     */
    public static class DataBean {

        public int called_accept_reject_at;
        public int called_hangup;
        public String called_number;
        /**
         * CallHistoryAdapter reads this as seconds since the epoch and multiplies it by 1000 to
         * build a Date.
         */
        public int calling_at;
        public int calling_hangup;
        /**
         * Read as a talk duration in seconds, and shown only for status codes "1" and "4".
         */
        public int calling_int;
        public String calling_number;
        public String created;
        /**
         * Compared as text with today's date formatted yyyy-MM-dd, so it must use exactly that
         * pattern for the row to count as today.
         */
        public String day;
        public String group_id;
        /**
         * A status code kept as a String. The adapter switches on "-1" to "4" and treats anything
         * else as unknown; a null value makes that switch throw.
         */
        public String if_accept;
        public String modified;
        /**
         * When this is null or empty, the adapter shows calling_number in its place.
         */
        public String name;
        public String room_id;
        public String school_id;
        public String school_name;
        public int synced;

        public int getCalled_accept_reject_at() {
            return called_accept_reject_at;
        }

        public void setCalled_accept_reject_at(int called_accept_reject_at) {
            this.called_accept_reject_at = called_accept_reject_at;
        }

        public int getCalled_hangup() {
            return called_hangup;
        }

        public void setCalled_hangup(int called_hangup) {
            this.called_hangup = called_hangup;
        }

        public String getCalled_number() {
            return called_number;
        }

        public void setCalled_number(String called_number) {
            this.called_number = called_number;
        }

        /**
         * Returns the raw int seconds, which formatCallInfo widens to long before scaling.
         */
        public int getCalling_at() {
            return calling_at;
        }

        public void setCalling_at(int calling_at) {
            this.calling_at = calling_at;
        }

        public int getCalling_hangup() {
            return calling_hangup;
        }

        public void setCalling_hangup(int calling_hangup) {
            this.calling_hangup = calling_hangup;
        }

        public int getCalling_int() {
            return calling_int;
        }

        public void setCalling_int(int calling_int) {
            this.calling_int = calling_int;
        }

        public String getCalling_number() {
            return calling_number;
        }

        public void setCalling_number(String calling_number) {
            this.calling_number = calling_number;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getIf_accept() {
            return if_accept;
        }

        public void setIf_accept(String if_accept) {
            this.if_accept = if_accept;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public int getSynced() {
            return synced;
        }

        public void setSynced(int synced) {
            this.synced = synced;
        }

    }
}
