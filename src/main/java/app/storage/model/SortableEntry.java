package app.storage.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One teacher of the contacts (table contactteacher): key is the user name, label the org id,
 * group the real name, color the formatted real name searched by, name/description the pinyin
 * and full pinyin, summary the phone, rank the pinyin's first letter, tag/category the user type
 * and its name, suffix/code the headship code and name. Sorted by rank.
 */
@Entity(tableName = "contactteacher")
public class SortableEntry implements Comparable<SortableEntry> {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "username")
    private String key = "";
    @ColumnInfo(name = "orgId")
    private String label;
    @ColumnInfo(name = "realName")
    private String group;
    @ColumnInfo(name = "realNameStr")
    private String color;
    @ColumnInfo(name = "pinyin")
    private String name;
    @ColumnInfo(name = "quanpin")
    private String description;
    @ColumnInfo(name = "phone")
    private String summary;
    @ColumnInfo(name = "firstChar")
    private char rank;
    @ColumnInfo(name = "userType")
    private String tag;
    @ColumnInfo(name = "userTypeName")
    private String category;
    @ColumnInfo(name = "headshipCode")
    private String suffix;
    @ColumnInfo(name = "headshipName")
    private String code;

    @Override
    public int compareTo(SortableEntry o) {
        return Character.compare(rank, o.rank);
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public char getRank() {
        return rank;
    }

    public void setRank(char rank) {
        this.rank = rank;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
