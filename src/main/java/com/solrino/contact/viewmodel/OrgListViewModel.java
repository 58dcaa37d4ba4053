/*
 * Builds the organization list for the directory in two passes. loadOrganizations first rebuilds
 * the list from cached organization rows and publishes it. Once that reaches the main thread, it
 * fetches the organization tree from the server, rewrites the cache through saveOrganizations and
 * publishes the fresh list. Both passes produce the same shape. The first organization comes
 * first, then a teacher group at index 1 unless the user is type four, then the remaining
 * organizations. Last come a frequent-contacts title (orgType "100") and one orgType "101" entry
 * per logged contact row.
 */
package com.solrino.contact.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.solrino.contact.bean.Organization;
import com.solrino.contact.bean.request.OrgReqResult;
import com.valrivel.common.network.error.ResponseThrowable;

import app.contact.service.ContactService;
import app.storage.DatabaseHelper;
import app.storage.model.LogEntry;
import app.storage.model.ProfileEntry;
import app.util.UserInfoHelper;
import app.util2.LogHelper;

import d.g0.b.a.error.ResponseObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Synchronizes organization rows shown within the contact directory.
 */
public class OrgListViewModel extends ContactViewModel {

    /**
     * Set twice per load, first from the cache and then from the server, so observers receive both
     * lists.
     */
    public MutableLiveData<List<Organization>> organizations;

    public OrgListViewModel(Application application) {
        super(application);
        if(organizations == null){
            organizations = new MutableLiveData<>();
        }
    }

    /**
     * Appends the frequent-contacts section to the end of the list. One entry is added per log
     * row, with the tag as the name, the message as the org id and the stack as the type name. The
     * database is read on the calling thread.
     */
    private void addCommonGroups(List<Organization> organizationItemList){
        Organization commonTitle = new Organization();
        commonTitle.setOrgType("100");
        commonTitle.setOrgName("常用联系人");
        organizationItemList.add(commonTitle);
        List<LogEntry> logItemList = DatabaseHelper.getUxinDatabase().getOftenContacterDao().findAll();
        if(logItemList.size() > 0){
            for (int i = 0; i < logItemList.size(); i++) {
                LogEntry logItem = logItemList.get(i);
                Organization commonGroup = new Organization();
                commonGroup.setOrgName(logItem.getTag());
                commonGroup.setOrgId(logItem.getMessage());
                commonGroup.setOrgType("101");
                commonGroup.setOrgTypeName(logItem.getStack());
                organizationItemList.add(commonGroup);
            }
        }else {
            // The title is added before the rows are read and is taken out again when the table is
            // empty, so an empty log adds nothing.
            organizationItemList.remove(commonTitle);
        }
    }

    /**
     * Teacher group for the server pass: orgType "1", userType "2" and the top organization's id,
     * with no name set.
     */
    private Organization buildTeacherOrg(String orgId){
        Organization teacherOrg = new Organization();
        teacherOrg.setOrgType("1");
        teacherOrg.setOrgId(orgId);
        teacherOrg.setUserType("2");
        teacherOrg.setTeacherGroup(true);
        return teacherOrg;
    }

    /**
     * Teacher group for the cache pass, copying the id and name of the first orgType "1" entry. If
     * no entry has orgType "1", teacherOrg stays null and getOrgId throws. An entry with a null
     * orgType throws at equals.
     */
    private Organization findTeacherOrg(List<Organization> organizationItemList){
        Organization rlt;
        Organization teacherOrg = null;
        for(int i=0;i<organizationItemList.size();i++){
            Organization temp = organizationItemList.get(i);
            if(temp.getOrgType().equals("1")){
                teacherOrg = temp;
                break;
            }
        }
        // A new object is returned rather than the entry that was found, so marking it as the
        // teacher group leaves the organization already in the list unchanged.
        rlt = new Organization();
        rlt.setOrgType("1");
        rlt.setOrgId(teacherOrg.getOrgId());
        rlt.setUserType("2");
        rlt.setOrgName(teacherOrg.getOrgName());
        rlt.setTeacherGroup(true);
        return rlt;
    }

    /**
     * Deletes the frequent-contact log rows for this org id on a new thread; the list already
     * published is not reloaded here.
     */
    public void removeOrgRecord(final Organization organization){
        Thread removeOrgThread = new Thread(){
            @Override
            public void run() {
                super.run();
                DatabaseHelper.getUxinDatabase().getOftenContacterDao().deleteByOrgId(organization.getOrgId());
            }
        };
        removeOrgThread.start();
    }

    public MutableLiveData<List<Organization>> getOrganizations() {
        return organizations;
    }

    /**
     * The cache pass emits even when the cache is empty, which publishes an empty list. The server
     * request starts only from the consumer, after that first list has reached the main thread.
     */
    @SuppressLint("CheckResult")
    public void loadOrganizations() {
        Observable.create(new ObservableOnSubscribe<List<Organization>>() {

            @Override
            public void subscribe(ObservableEmitter<List<Organization>> e) throws Exception {
                List<ProfileEntry> savedOrgs = ContactService.getInstance().getCachedUsers();
                List<Organization> orgItemList = new ArrayList<>();
                for(int i=0;i<savedOrgs.size();i++){
                    Organization organization = new Organization();
                    ProfileEntry temp = savedOrgs.get(i);
                    // Reverses the column mapping of saveOrganizations: type from phone, user type
                    // from city, type name from address, version from bio, and so on.
                    organization.setOrgType(temp.getPhone());
                    organization.setOrgId(temp.getKey());
                    organization.setOrgName(temp.getName());
                    organization.setUserType(temp.getCity());
                    organization.setUserTypeName(temp.getCountry());
                    organization.setOrgTypeName(temp.getAddress());
                    organization.setDataVersion(temp.getBio());
                    orgItemList.add(organization);
                }
                // The teacher group and frequent contacts are added only when the cache has rows,
                // so an empty cache publishes an empty list.
                if(orgItemList.size() > 0){
                    if(!UserInfoHelper.isUserTypeFour()){
                        Organization teacherOrg = OrgListViewModel.this.findTeacherOrg(orgItemList);
                        teacherOrg.setTeacherGroup(true);
                        // Index 1 places the teacher group right after the first cached
                        // organization, and findTeacherOrg just took its id and name from the
                        // first orgType "1" entry.
                        orgItemList.add(1,teacherOrg);
                    }
                    OrgListViewModel.this.addCommonGroups(orgItemList);
                }
                e.onNext(orgItemList);

            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Organization>>() {
                    
                            @Override
                            public void accept(List<Organization> orgItemList) throws Exception {
                                organizations.setValue(orgItemList);
                                // Started inside the cache consumer, so the cached list is already
                                // on screen when the server request goes out.
                                ContactService.getInstance().getOrgTree()
                                        .map(new Function<OrgReqResult, List<Organization>>() {

                                            @Override
                                            public List<Organization> apply(OrgReqResult orgReqResult) throws Exception {
                                                if (orgReqResult != null) {
                                                    LogHelper.log("zsl--->contact::" + orgReqResult.getData());
                                                    List<Organization> orgItemList = new ArrayList<>();
                                                    Organization orgItem = new Organization();
                                                    // getData and getMyTopOrg are dereferenced without
                                                    // checks, so a reply without them makes this map
                                                    // throw and ends the stream with an error.
                                                    String myTopOrgId = orgReqResult.getData().getMyTopOrg().getOrgId();
                                                    String myTopOrgName = orgReqResult.getData().getMyTopOrg().getOrgName();
                                                    // The top organization is stored with orgType "1",
                                                    // so findTeacherOrg can find it in the rows saved
                                                    // below on the next cache pass.
                                                    orgItem.setOrgType("1");
                                                    orgItem.setTeacherGroup(false);
                                                    orgItem.setOrgName(myTopOrgName);
                                                    orgItem.setOrgId(myTopOrgId);
                                                    orgItemList.add(orgItem);
                                                    List<Organization> os = orgReqResult.getData().getOrgs();
                                                    // For user types two and three, the first server
                                                    // organization is dropped before merging; an empty
                                                    // list throws IndexOutOfBoundsException here.
                                                    if (UserInfoHelper.isUserTypeTwoOrThree()) {
                                                        os.remove(0);
                                                    }
                                                    orgItemList.addAll(os);
                                                    // Saved before the teacher group and
                                                    // frequent-contact entries are inserted, so the
                                                    // cache holds only real organizations and the cache
                                                    // pass adds the synthetic ones again.
                                                    OrgListViewModel.this.saveOrganizations(orgItemList);
                                                    if (!UserInfoHelper.isUserTypeFour()) {
                                                        Organization teacherOrg = OrgListViewModel.this.buildTeacherOrg(myTopOrgId);
                                                        // Only the teacher group carries the tree's data
                                                        // version; the top organization added above has none
                                                        // set.
                                                        teacherOrg.setDataVersion(orgReqResult.getData().getDataVersion());
                                                        orgItemList.add(1, teacherOrg);
                                                    }
                                                    OrgListViewModel.this.addCommonGroups(orgItemList);
                                                    return orgItemList;
                                                } else {
                                                    LogHelper.log("zsl--->contact::orgReqResult is null");
                                                    return null;
                                                }
                                            }
                                        })
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ResponseObserver<List<Organization>>() {

                                            @Override
                                            public void handleError(ResponseThrowable e) {
                                                // Failures reported here are only logged, and the
                                                // list from the cache pass stays published.
                                                LogHelper.log("zsl--->contact::orgReqResult is null");
                                            }


                                            @Override
                                            public void handleResult(List<Organization> organizationItemList) {
                                                if (organizationItemList != null) {
                                                    // Replaces the cache-pass list with the server-built
                                                    // list on the main thread.
                                                    organizations.setValue(organizationItemList);
                                                }
                                            }

                                        });
                            }
                        });
    }

}
