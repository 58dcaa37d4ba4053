package com.valrivel.lib_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A teacher's details (teacher classes endpoint); success is code 200.
 */
public class TeacherDetailInfo implements Serializable {
    public int code;
    public String message;
    public Data data;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        public String phone;
        public String schoolName;
        public String allClassInfo;
        public String allStudyStageCode;
        public List<ClassInfo> classList;

        public String getPhone() {
            return phone;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getAllClassInfo() {
            return allClassInfo;
        }

        public String getAllStudyStageCode() {
            return allStudyStageCode;
        }

        public List<ClassInfo> getClassList() {
            return classList;
        }

        public static class ClassInfo implements Serializable {
            public String gradeName;
            public String classId;
            public String className;

            public String getGradeName() {
                return gradeName;
            }

            public String getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }
        }
    }
}
