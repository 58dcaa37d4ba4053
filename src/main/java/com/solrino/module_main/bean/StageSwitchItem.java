/*
 * Entry in a school stage and grade switcher, holding codes and names for stage, grade and term.
 * Two int tags, levelType and itemType, each have their own constants. getDisplayString builds the
 * entry's label: only the stage name for the stage coded "0003", and grade plus term otherwise.
 */
package com.solrino.module_main.bean;

import android.text.TextUtils;

import app.widget.recycler.binding.ItemTypeProvider;

/**
 * 学段年级切换实体类
 */
public class StageSwitchItem implements ItemTypeProvider {
    public static final int LEVEL_GRAGE = 0;  //表示年级级别
    public static final int LEVEL_TERM = 1;   //表示学期级别

    public static final int TYPE_STAGE = 1;  //表示段位类型
    public static final int TYPE_GRAGE = 2;   //表示年级类型
    public String stageCode;    //段位code
    public String  stageName;   //段位名称
    public String  gradeCode;   //年级code
    public String  gradeName;   //年级名称
    public String termCode;    //学期code
    public String termName;
    /**
     * Defaults to 0, which is LEVEL_GRAGE.
     */
    public int levelType;
    public int itemType;

    public String getDisplayString(){
        StringBuilder builder = new StringBuilder();
        // A null or empty term name falls back to "上学期".
        String termNameStr  =  TextUtils.isEmpty(getTermName())?"上学期":getTermName();

        if (isSeniorStage()) {
            // Senior-stage entries show only the stage name, and grade and term are ignored.
            builder.append(stageName);
        } else {
            // For example gradeName "三年级" with no term name gives "三年级·上学期"; a null gradeName is
            // appended as "null".
            builder.append(gradeName).append("·").append(termNameStr);
        }
        return builder.toString();
    }

    /**
     * 是否是 高中的数据
     */
    public boolean isSeniorStage(){
        // Comparing from the literal side makes a null stageCode return false instead of throwing.
        if("0003".equals(stageCode)){
            return true;
        }
        else{
            return false;
        }
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getLevelType() {
        return levelType;
    }

    public String getStageCode() {
        return stageCode;
    }

    public String getStageName() {
        return stageName;
    }

    public String getTermCode() {
        return termCode;
    }

    public String getTermName() {
        return termName;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public void setStageCode(String stageCode) {
        this.stageCode = stageCode;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }
}
