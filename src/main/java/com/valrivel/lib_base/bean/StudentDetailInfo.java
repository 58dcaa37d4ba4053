package com.valrivel.lib_base.bean;

import java.io.Serializable;

/**
 * A student's details (student info endpoint, or a parent's stuInfo).
 */
public class StudentDetailInfo implements Serializable {
    public String phone;
    public String realName;
    public String studentNumber;
    public String schoolId;
    public String schoolName;
    public String classId;
    public String className;
    public String gradeName;
    public String gradeCode;
    public String studyStageCode;
    public String patCard;
    /** A smart student card is bound; tianBoECard: it is the watch vendor's card. */
    public boolean esCard;
    public boolean tianBoECard;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getStudyStageCode() {
        return studyStageCode;
    }

    public void setStudyStageCode(String studyStageCode) {
        this.studyStageCode = studyStageCode;
    }

    public String getPatCard() {
        return patCard;
    }

    public void setPatCard(String patCard) {
        this.patCard = patCard;
    }

    public boolean isESCard() {
        return esCard;
    }

    public boolean isTianBoECard() {
        return tianBoECard;
    }
}
