/*
 * Keeps the directory's contact list in a LiveData and converts between server ContactUser
 * objects, cached database rows and display Contact objects. Server users are upserted into the
 * student or teacher tables by saveStudents and saveTeachers, each on its own new thread.
 * searchLocal, loadStudentParents and loadOrgUsers read those rows back, sort them and flatten
 * them into one list: level-1 students each followed by their level-2 parents, or level-2
 * teachers. They post that list to contacts on the main thread. The public static helpers give the
 * consumer and callback classes access to the private save and convert methods. saveOrganizations
 * rewrites the organization table that OrgListViewModel reads back.
 */
package com.solrino.contact.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.solrino.contact.bean.Contact;
import com.solrino.contact.bean.ContactUser;
import com.solrino.contact.bean.Organization;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import com.alibaba.android.arouter.utils.TextUtils;
import app.util.NameFormatter;
import app.contact.dao.ContactOrgDao;
import app.contact.dao.ContactTeacherDao;
import app.contact.dao.StudentDao;
import app.contact.service.ContactService;
import app.storage.DatabaseHelper;
import app.storage.model.NamedItem;
import app.storage.model.ProfileEntry;
import app.storage.model.SortableEntry;
import app.util2.LogHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks contact hierarchy rows and updates associated content caches.
 */
public class ContactViewModel extends BaseViewModel {

    /**
     * Only these uppercase letters are accepted as an index letter; any other first character is
     * shown under '#'.
     */
    public final String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Chooses the table searchLocal queries: "3" searches students, any other value searches
     * teachers. It must be set through setContactMode before searchLocal runs.
     */
    public String contactMode;

    /**
     * Loaders and callbacks replace the whole list here with setValue, so each write has to happen
     * on the main thread, and the last write wins.
     */
    public MutableLiveData<List<Contact>> contacts;

    public ContactViewModel(Application application) {
        super(application);
        // Creates the LiveData during construction, so getContacts and the loaders have an object
        // to write to.
        if(contacts == null){
            contacts = new MutableLiveData<>();
        }
    }

    /**
     * Static bridge to the private toContact, used by the response callbacks in this package.
     */
    public static Contact convertUser(ContactViewModel model, ContactUser user) {
        return model.toContact(user);
    }

    /**
     * Static bridges to the private save methods; each returns as soon as its worker thread has
     * started.
     */
    public static void saveStudentsFor(ContactViewModel model, List<ContactUser> students, String tag) {
        model.saveStudents(students, tag);
    }

    public static void saveTeachersFor(ContactViewModel model, List<ContactUser> teachers, String tag) {
        model.saveTeachers(teachers, tag);
    }

    /**
     * Upserts each student into the student table on a new thread, keyed by username, and then
     * logs the table size. The caller returns before any write finishes. Each student's parent
     * list is stored as a JSON string in the suffix field, and buildLocalContacts parses it back
     * into parent rows.
     */
    private void saveStudents(List<ContactUser> students,String tag) {
        final StudentDao studentDao = DatabaseHelper.getUxinDatabase().getStudentDao();
        try {
            Thread getParentsThread = new Thread(){
                @Override
                public void run() {
                    super.run();
                    for(int i=0;i<students.size();i++){
                        ContactUser studentItem = students.get(i);
                        NamedItem item = new NamedItem();
                        item.setGroup(tag);
                        // With no pinyin the initial is left unset rather than set to '#'.
                        if (!TextUtils.isEmpty(studentItem.getPinyin()))
                            item.setInitial(studentItem.getPinyin().toUpperCase().charAt(0));
                        item.setTag(studentItem.getUserType());
                        item.setCategory(studentItem.getUserTypeName());
                        // buildLocalContacts later parses this string and reads username,
                        // realName, pinyin, phone, userType and userTypeName from each element.
                        item.setSuffix(new Gson().toJson(studentItem.getParentOrgUserList()));
                        item.setName(studentItem.getPinyin());
                        item.setDisplayName(studentItem.getPhone());
                        item.setAlias(studentItem.getQuanpin());
                        item.setLabel(studentItem.getRealName());
                        item.setKey(studentItem.getUsername());
                        item.setNote(NameFormatter.format(studentItem.getRealName()));
                        // Looking up by the same key that is being written decides insert versus
                        // update, so a username already cached is overwritten instead of added
                        // again.
                        NamedItem student = studentDao.findByUsername(item.getKey());
                        if(student==null){
                            studentDao.insertAll(item);
                        }else{
                            studentDao.updateAll(item);
                        }
                    }
                    // Reads the whole table back, not just this batch, so the logged count
                    // includes rows saved earlier.
                    List<NamedItem> localCachedStudents = studentDao.getAll();
                    if(localCachedStudents!=null&&localCachedStudents.size()>0){
                        LogHelper.log("zsl--->contact::insert contactStudents success:"+localCachedStudents.size());
                    }else {
                        LogHelper.log("zsl--->contact::insert contactStudents error");
                    }
                }
            };
            getParentsThread.start();
        }catch (Exception e){
            // Only a failure to create or start the thread lands here; exceptions thrown inside
            // run happen on the new thread and are not caught by this block.
            e.printStackTrace();
        }

    }

    /**
     * Same upsert pattern as saveStudents, for teachers. The tag, which OrgUserListCallback passes
     * as the organization id, is kept in the label field, and the headship code and name are kept
     * in suffix and code.
     */
    private void saveTeachers(List<ContactUser> teachers,String tag){
        final ContactTeacherDao teacherDao = DatabaseHelper.getUxinDatabase().getTeacherDao();
        try {
            Thread getTeachersThread = new Thread(){
                @Override
                public void run() {
                    super.run();
                    for(int i=0;i<teachers.size();i++){
                        ContactUser contactItem = teachers.get(i);
                        SortableEntry teacherItem = new SortableEntry();
                        // Field placement differs from the student rows. Pinyin goes to name,
                        // phone to summary, real name to group and username to key, and
                        // buildTeacherContacts reads these fields back.
                        teacherItem.setLabel(tag);
                        if (!TextUtils.isEmpty(contactItem.getPinyin()))
                            teacherItem.setRank(contactItem.getPinyin().toUpperCase().charAt(0));
                        teacherItem.setTag(contactItem.getUserType());
                        teacherItem.setCategory(contactItem.getUserTypeName());
                        teacherItem.setName(contactItem.getPinyin());
                        teacherItem.setSummary(contactItem.getPhone());
                        teacherItem.setDescription(contactItem.getQuanpin());
                        teacherItem.setGroup(contactItem.getRealName());
                        teacherItem.setKey(contactItem.getUsername());
                        teacherItem.setSuffix(contactItem.getHeadshipCode());
                        teacherItem.setCode(contactItem.getHeadshipName());
                        teacherItem.setColor(NameFormatter.format(contactItem.getRealName()));
                        // An existing row with this username is updated in place, so a teacher
                        // appearing in several organizations keeps only the label of the last
                        // save.
                        SortableEntry teacher = teacherDao.getByUsername(teacherItem.getKey());
                        if(teacher == null){
                            teacherDao.insert(teacherItem);
                        }else {
                            teacherDao.update(teacherItem);
                        }
                    }
                    List<SortableEntry> localCachedTeachers = teacherDao.getAll();
                    if(localCachedTeachers!=null&&localCachedTeachers.size()>0){
                        LogHelper.log("zsl--->contact::insert contactTeachers success:"+localCachedTeachers.size());
                    }else {
                        LogHelper.log("zsl--->contact::insert contactTeachers error");
                    }
                }
            };
            getTeachersThread.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sorts the rows in place by their natural order and then flattens them. Each student becomes
     * a level-1 Contact, followed directly by one level-2 Contact per element of its stored parent
     * array. Example: student S1 with parents P1 and P2, and student S2 with none, produce the
     * four entries S1, P1, P2, S2.
     */
    private List<Contact> buildLocalContacts(List<NamedItem> studentItemList){
        Collections.sort(studentItemList);
        List<Contact> localContacts = new ArrayList<>();
        for(int i=0;i<studentItemList.size();i++){
            NamedItem studentItem = studentItemList.get(i);
            Contact localContact = new Contact();
            localContact.setName(studentItem.getKey());
            localContact.setRealName(studentItem.getLabel());
            localContact.setLevel(1);
            localContact.setTelphone(studentItem.getDisplayName());
            // Index letter trace: pinyin "zhang" gives 'Z'; empty pinyin gives '#'; pinyin
            // starting with '3' gives '3', which is not in letters and so becomes '#'.
            char chr = TextUtils.isEmpty(studentItem.getName()) ? '#' : studentItem.getName().toUpperCase().charAt(0);
            if(letters.contains(String.valueOf(chr))){
                localContact.setFirstChar(chr);
            }else {
                localContact.setFirstChar("#".toCharArray()[0]);
            }
            localContact.setUserType(studentItem.getTag());
            localContact.setUserTypeName(studentItem.getCategory());
            localContacts.add(localContact);
            // A student saved without parents has an empty suffix and adds no level-2 rows.
            if(!TextUtils.isEmpty(studentItem.getSuffix())){
                //build contact` parents
                JSONArray parents;
                // Bad JSON, or a parent missing any of the keys read with getString, throws
                // JSONException. Parents already added stay in the list, the rest of that
                // student's parents are skipped, and the loop moves on to the next student.
                try {
                    parents = new JSONArray(studentItem.getSuffix());
                    for(int k=0;k<parents.length();k++){
                        JSONObject parent = parents.getJSONObject(k);
                        Contact parentContact = new Contact();
                        parentContact.setLevel(2);
                        parentContact.setName(parent.getString("username"));
                        parentContact.setRealName(parent.getString("realName"));
                        String pPinyin = parent.getString("pinyin");
                        char pChar = TextUtils.isEmpty(pPinyin) ? '#' : pPinyin.toUpperCase().charAt(0);
                        if(letters.contains(String.valueOf(pChar))){
                            parentContact.setFirstChar(pChar);
                        }else {
                            parentContact.setFirstChar("#".toCharArray()[0]);
                        }
                        parentContact.setTelphone(parent.getString("phone"));
                        parentContact.setUserType(parent.getString("userType"));
                        parentContact.setUserTypeName(parent.getString("userTypeName"));
                        localContacts.add(parentContact);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return localContacts;
    }

    /**
     * Runs the name search on a new thread and hands the built list to the activity's UI thread,
     * because setValue on the LiveData must run on the main thread.
     */
    public void searchLocal(final Activity activity, final String keyword) {
        Thread searchThread = new Thread() {
            @Override
            public void run() {
                super.run();
                List<Contact> localContacts;
                // equals is called on contactMode, so a mode that was never set throws a
                // NullPointerException on this worker thread and nothing is posted.
                if (ContactViewModel.this.contactMode.equals("3")) {
                    final StudentDao studentDao = DatabaseHelper.getUxinDatabase().getStudentDao();
                    List<NamedItem> studentItemList = studentDao.searchByRealName("%" + keyword + "%");
                    localContacts = buildLocalContacts(studentItemList);
                } else {
                    final ContactTeacherDao teacherDao = DatabaseHelper.getUxinDatabase().getTeacherDao();
                    List<SortableEntry> teacherItemList = teacherDao.searchByRealName("%" + keyword + "%");
                    localContacts = ContactViewModel.this.buildTeacherContacts(teacherItemList);
                }
                // A final copy lets the anonymous Runnable capture the list chosen in either
                // branch.
                final List<Contact> finalLocalContacts = localContacts;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContactViewModel.this.contacts.setValue(finalLocalContacts);
                    }
                });
            }
        };
        searchThread.start();
    }

    public MutableLiveData<List<Contact>> getContacts() {
        return contacts;
    }


    /**
     * Maps a server user straight to a display Contact and leaves the level unset, so callers set
     * 1 or 2 afterwards. An empty pinyin gives '#' here, while saveStudents leaves the initial
     * unset in that case.
     */
    private Contact toContact(ContactUser teacherItem){
        Contact contact = new Contact();
        contact.setName(teacherItem.getUsername());
        contact.setUserType(teacherItem.getUserType());
        contact.setTelphone(teacherItem.getPhone());
        contact.setUserTypeName(teacherItem.getUserTypeName());
        contact.setRealName(teacherItem.getRealName());
        if (!TextUtils.isEmpty(teacherItem.getPinyin())){
            char chr = teacherItem.getPinyin().toUpperCase().charAt(0);
            if(letters.contains(String.valueOf(chr))){
                contact.setFirstChar(chr);
            }else {
                contact.setFirstChar("#".toCharArray()[0]);
            }
        }else {
            contact.setFirstChar("#".toCharArray()[0]);
        }
        contact.setHeadshipCode(teacherItem.getHeadshipCode());
        contact.setHeadshipName(teacherItem.getHeadshipName());
        return contact;
    }

    /**
     * First stage of a cache-then-network load. The organization's cached users are read on a new
     * thread, and the teacher list built from them is emitted once to OrgContactConsumer on the
     * main thread. That consumer shows the list and then requests the server copy.
     */
    @SuppressLint("CheckResult")
    public void loadOrgUsers(final Organization organization) {
        Observable.create(new ObservableOnSubscribe<List<Contact>>() {

            @Override
            public void subscribe(ObservableEmitter<List<Contact>> emitter) throws Exception {
                String orgId = organization.getOrgId();
                List<SortableEntry> teacherItemList = ContactService.getInstance().getCachedUsersByOrg(orgId);

                List<Contact> contactList = ContactViewModel.this.buildTeacherContacts(teacherItemList);
                emitter.onNext(contactList);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new OrgContactConsumer(ContactViewModel.this,organization));
    }

    /**
     * The same cache-then-network pattern for students. Cached student rows matching the keyword
     * are built into students-with-parents and handed to ContactSearchConsumer, which shows them
     * and then fetches from the server.
     */
    @SuppressLint("CheckResult")
    public void loadStudentParents(final String keyword) {
        Observable.create(new ObservableOnSubscribe<List<Contact>>() {

            @Override
            public void subscribe(ObservableEmitter<List<Contact>> e) throws Exception {
                List<NamedItem> studentItems = ContactService.getInstance().getCachedParents(keyword);
                List<Contact> contacts = ContactViewModel.this.buildLocalContacts(studentItems);
                e.onNext(contacts);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ContactSearchConsumer(ContactViewModel.this,keyword));
    }

    /**
     * Rewrites the organization table on the calling thread. synchronized keeps two calls on the
     * same view model from interleaving their delete and inserts.
     */
    public synchronized void saveOrganizations(List<Organization> orgs){
        final ContactOrgDao orgDao = DatabaseHelper.getUxinDatabase().getContactOrgDao();
        // Because everything is deleted first, findByOrgId below finds a row only when the
        // incoming list repeats an orgId; the later duplicate then overwrites the earlier one.
        orgDao.deleteAll();
        for(int i=0;i<orgs.size();i++){
            Organization temp = orgs.get(i);
            // Organization fields go into differently named columns: type into phone, version into
            // bio, type name into address, parent id into email, and so on.
            // OrgListViewModel.loadOrganizations reads most of them back from the same columns, so
            // the two mappings must change together.
            ProfileEntry contactOrg = new ProfileEntry();
            contactOrg.setKey(temp.getOrgId());
            contactOrg.setName(temp.getOrgName());
            contactOrg.setPhone(temp.getOrgType());
            contactOrg.setBio(temp.getDataVersion());
            contactOrg.setAddress(temp.getOrgTypeName());
            contactOrg.setEmail(temp.getParentOrgId());
            contactOrg.setAge(temp.getUserCount());
            contactOrg.setCity(temp.getUserType());
            contactOrg.setCountry(temp.getUserTypeName());
            ProfileEntry local = orgDao.findByOrgId(contactOrg.getKey());
            if(local == null){
                orgDao.insert(contactOrg);
            }else {
                orgDao.update(contactOrg);
            }
        }
        List<ProfileEntry> localData = orgDao.findAllOrdered();
        if(localData!=null&&localData.size()>0){
            LogHelper.log("zsl--->contact::insert success:"+localData.size());
        }else {
            LogHelper.log("zsl--->contact::insert error");
        }
    }

    public void setContactMode(String mode){
        contactMode = mode;
    }

    /**
     * Sorts the rows in place, then makes one level-2 Contact per row, with no level-1 header
     * rows. The index letter comes from the pinyin stored in name, using the same '#' fallback as
     * the other builders.
     */
    public List<Contact> buildTeacherContacts(List<SortableEntry> teacherItemList){
        Collections.sort(teacherItemList);
        List<Contact> teacherContacts = new ArrayList<>();
        for(int i=0;i<teacherItemList.size();i++){
            Contact contact = new Contact();
            SortableEntry contactItem = teacherItemList.get(i);
            // Level 2 is used even though teachers have no parent row above them, matching what
            // OrgUserListCallback sets on server results.
            contact.setLevel(2);
            contact.setHeadshipName(contactItem.getCode());
            contact.setName(contactItem.getKey());
            contact.setRealName(contactItem.getGroup());
            contact.setTelphone(contactItem.getSummary());
            if(contactItem == null || TextUtils.isEmpty(contactItem.getName())){
                contact.setFirstChar("#".toCharArray()[0]);
            }else {
                char chr = contactItem.getName().toUpperCase().charAt(0);
                if(letters.contains(String.valueOf(chr))){
                    contact.setFirstChar(chr);
                }else {
                    contact.setFirstChar("#".toCharArray()[0]);
                }
            }
            contact.setUserType(contactItem.getTag());
            teacherContacts.add(contact);
        }
        return teacherContacts;
    }
}
