/*
 * Fetches the organization tree once per call and then starts member loads for its organizations,
 * through one process-wide ContactViewModel. loadOrganizations subscribes on a new thread.
 * handleResult picks the last type "1" org, inserts a copy of it at index 1, saves the list and
 * drops repeated org ids. It then calls loadOrgUsers for type "1" entries and loadStudentParents
 * for type "3" entries. An error, a null response or a tree without a type "1" org only leads to
 * log lines.
 */
package com.solrino.contact;

import android.app.Application;

import app.contact.service.ContactService;
import app.util2.LogHelper;

import com.solrino.contact.bean.Organization;
import com.solrino.contact.bean.request.OrgReqResult;
import com.solrino.contact.viewmodel.ContactViewModel;
import com.valrivel.common.network.error.ResponseThrowable;

import d.g0.b.a.error.ResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ContactUtil extends ContactViewModel {

    public static ContactUtil instance;

    /**
     * Double-checked creation: the first caller's Application is kept, and later arguments are
     * ignored.
     */
    public static ContactUtil getInstance(Application application) {
        if (instance == null) {
            synchronized (ContactUtil.class) {
                if (instance == null) {
                    instance = new ContactUtil(application);
                }
            }
        }
        return instance;
    }

    public ContactUtil(Application application) {
        super(application);
    }

    /**
     * Both observeOn and subscribeOn use new threads, so the request and handleResult run off the
     * main thread.
     */
    public void loadOrganizations() {

        // 加载组织
        ContactService.getInstance().getOrgTree()
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new ResponseObserver<OrgReqResult>() {
            @Override
            public void handleError(ResponseThrowable throwable) {
                LogHelper.log("dev--->" + "contact" + "::" +
                        "onFailure" + throwable.toString());
            }

            @Override
            public void handleResult(OrgReqResult orgReqResult) {
                // The lock is the anonymous observer itself, a new object for each
                // loadOrganizations call.
                synchronized (this) {
                    if (orgReqResult != null) {
                        LogHelper.log("dev--->" + "contact" + "::" + orgReqResult.getData());
                        //初始化接口数据
                        List<Organization> orgDatas = orgReqResult.getData().getOrgs();
                        Organization classOrg = null;
                        // 取最后一个类型为 "1" 的组织
                        if (orgDatas != null && orgDatas.size() > 0) {
                            for (int i = 0; i < orgDatas.size(); i++) {
                                Organization organization = orgDatas.get(i);
                                String orgType = organization.getOrgType();
                                if (orgType.equals("1")) {
                                    classOrg = organization;
                                }
                            }
                        }
                        //拼装组织数据
                        if (orgDatas != null && classOrg != null) {
                            // The copy takes type, id, user type and name from classOrg, and its
                            // dataVersion from the response.
                            Organization myClass = new Organization();
                            myClass.setOrgType(classOrg.getOrgType());
                            myClass.setOrgId(classOrg.getOrgId());
                            myClass.setUserType(classOrg.getUserType());
                            myClass.setOrgName(classOrg.getOrgName());
                            myClass.setDataVersion(orgReqResult.getData().getDataVersion());
                            // Index 1 is valid here because finding classOrg means the list has at
                            // least one element.
                            orgDatas.add(1, myClass);
                            // saveOrganizations receives the list before the duplicate pass below.
                            saveOrganizations(orgDatas);
                            //去重
                            for (int i = 0; i < orgDatas.size(); i++) {
                                for (int j = orgDatas.size() - 1; j > i; j--) {
                                    if (orgDatas.get(i).getOrgId().equals(orgDatas.get(j).getOrgId())) {
                                        orgDatas.remove(j);
                                    }
                                }
                            }

                            // Types other than "1" and "3" get no member load.
                            for (int i = 0; i < orgDatas.size(); i++) {
                                Organization org = orgDatas.get(i);
                                String type = org.getOrgType();
                                if (type.equals("1")) {
                                    loadOrgUsers(org);
                                } else if (type.equals("3")) {
                                    loadStudentParents(org.getOrgId());
                                }
                            }
                        }

                    } else {
                        LogHelper.log("dev--->" + "contact" + "::" + "orgReqResult is null");
                    }
                }
            }
        });
    }
}
