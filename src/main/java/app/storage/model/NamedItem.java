package app.storage.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One student of the contacts (table ContactStudent): key is the user name, label the real name,
 * note the formatted real name searched by, name/alias the pinyin and full pinyin, displayName
 * the phone, group the class (org) id, initial the pinyin's first letter, tag/category the user
 * type and its name, suffix the parents as JSON. Sorted by initial.
 */
@Entity(tableName = "ContactStudent")
public class NamedItem implements Comparable<NamedItem> {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "username")
    private String key = "";
    @ColumnInfo(name = "realName")
    private String label;
    @ColumnInfo(name = "realNameStr")
    private String note;
    @ColumnInfo(name = "pinyin")
    private String name;
    @ColumnInfo(name = "quanpin")
    private String alias;
    @ColumnInfo(name = "phone")
    private String displayName;
    @ColumnInfo(name = "orgId")
    private String group;
    @ColumnInfo(name = "firstChar")
    private char initial;
    @ColumnInfo(name = "userType")
    private String tag;
    @ColumnInfo(name = "userTypeName")
    private String category;
    @ColumnInfo(name = "parentOrgUserList")
    private String suffix;

    @Override
    public int compareTo(NamedItem o) {
        return Character.compare(initial, o.initial);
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public char getInitial() {
        return initial;
    }

    public void setInitial(char initial) {
        this.initial = initial;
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
}
