package app.storage.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One organisation of the contacts (table contactorg): key is the org id, name its name, phone
 * the org type ("1" the school's own org), bio the data version, address the type name, email the
 * parent org id, age the user count, city/country the user type and its name.
 */
@Entity(tableName = "contactorg")
public class ProfileEntry {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "orgId")
    private String key = "";
    @ColumnInfo(name = "orgName")
    private String name;
    @ColumnInfo(name = "orgType")
    private String phone;
    @ColumnInfo(name = "dataVersion")
    private String bio;
    @ColumnInfo(name = "orgTypeName")
    private String address;
    @ColumnInfo(name = "parentOrgId")
    private String email;
    @ColumnInfo(name = "userCount")
    private int age;
    @ColumnInfo(name = "userType")
    private String city;
    @ColumnInfo(name = "userTypeName")
    private String country;

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
