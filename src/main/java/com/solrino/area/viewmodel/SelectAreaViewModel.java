/*
 * Drives a drill-down area picker and then fetches the chosen area's domain settings.
 * queryRootAreas loads the top level. loadChildAreas fetches the children of selectedArea and uses
 * the stage field to move from root to province to city, storing each level's list in its own
 * LiveData. Every loaded list is also pushed to areaList, the single list the view shows, and each
 * level getter copies its stored list back into areaList. queryDomain ends the flow: it enriches
 * the returned Domain, saves it as JSON and publishes it through domainData.
 */
package com.solrino.area.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectArea;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;
import com.valrivel.lib_base.bus.SingleLiveEvent;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import d.g0.b.a.error.ResponseObserver;
import d.g0.b.a.util.RxTransformers;
import app.storage.MmkvHelper;
import app.push.util.Logger2;
import app.util3.JsonUtils;
import app.util3.ToastUtils;
import app.data.remote.api.ApiService;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaViewModel extends BaseViewModel {
    /**
     * Only loadChildAreas advances the stage, in the order 0 to 1 to 2. Apart from setStage,
     * nothing here moves it backward.
     */
    public static final int STAGE_ROOT = 0;
    public static final int STAGE_PROVINCE = 1;
    public static final int STAGE_CITY = 2;

    public SelectAreaViewModel(@NonNull Application application) {
        super(application);

        // cachedAreas has no initializer, so it is still null when this body runs; this check
        // makes it an empty, non-null list.
        if (cachedAreas == null) {
            cachedAreas = new ArrayList<>();
        }
    }

    public MutableLiveData<List<SelectArea.AreaDataBean>> provinceList;
    public MutableLiveData<List<SelectArea.AreaDataBean>> cityList;
    public MutableLiveData<SelectArea.AreaDataBean> selectedArea;
    public MutableLiveData<Domain> domainData;

    /**
     * Besides creating provinceList on first use, this synchronously sets areaList to the
     * provinces last stored. Calling it therefore also switches the shown list to that level;
     * getCityList and getRootAreaList do the same for their levels.
     */
    public MutableLiveData<List<SelectArea.AreaDataBean>> getProvinceList() {
        if (provinceList == null) {
            provinceList = new MutableLiveData<>();
        }
        getAreaList().setValue(provinceList.getValue());

        return provinceList;
    }

    public MutableLiveData<List<SelectArea.AreaDataBean>> getCityList() {
        if (cityList == null) {
            cityList = new MutableLiveData<>();
        }
        getAreaList().setValue(cityList.getValue());
        return cityList;
    }

    public MutableLiveData<SelectArea.AreaDataBean> getSelectedArea() {
        if (selectedArea == null) {
            selectedArea = new MutableLiveData<>();
        }
        return selectedArea;
    }

    public MutableLiveData<Domain> getDomainData() {
        if (domainData == null) {
            domainData = new MutableLiveData<>();
        }
        return domainData;
    }

    /**
     * 子地区为空时发出 false
     */
    public SingleLiveEvent<Boolean> emptyEvent;

    public SingleLiveEvent<Boolean> getEmptyEvent() {
        return emptyEvent = createLiveData(emptyEvent);
    }

    public int getStage() {
        return stage;
    }

    public void loadChildAreas() {
        // A prior selection with a non-empty areaId is required; without one, the method shows the
        // failure toast and sends no request.
        SelectArea.AreaDataBean value = getSelectedArea().getValue();
        if (value == null) {
            ToastUtils.showShort("请求地区域名失败");
            return;
        }

        String areaId = null;
        if (!TextUtils.isEmpty(value.getAreaId())) {
            areaId = value.getAreaId();
        }

        if (areaId == null) {
            ToastUtils.showShort("请求地区域名失败");
            return;
        }

        ApiService.getInstance().getAreaList(areaId)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<SelectArea>() {
                    @Override
                    public void handleError(ResponseThrowable t) {
                        Logger2.log("getAreaList failed:" + t.getLocalMessage() + "| " + t.getMessage());
                        ToastUtils.showShort(t.getLocalMessage());
                    }

                    @Override
                    public void handleResult(SelectArea data) {
                        Logger2.log("getAreaList success:");
                        // A null response or an empty child list means the selection has no
                        // sub-areas, so only emptyEvent fires and stage stays unchanged. Example:
                        // at STAGE_ROOT with three provinces returned, stage becomes 1 and
                        // provinceList and areaList both get the three items. At STAGE_CITY, a
                        // non-empty reply updates only areaList.
                        if (data != null && data.getAreaDataBeans().size() > 0) {
                            if (stage == STAGE_ROOT) {
                                setStage(STAGE_PROVINCE);
                                // getProvinceList first sets areaList synchronously to the old
                                // provinces. The postValue calls are applied afterwards, so
                                // areaList still ends up holding the new list.
                                getProvinceList().postValue(data.getAreaDataBeans());
                            } else if (stage == STAGE_PROVINCE) {
                                setStage(STAGE_CITY);
                                getCityList().postValue(data.getAreaDataBeans());
                            }
                            getAreaList().postValue(data.getAreaDataBeans());
                        } else {
                            getEmptyEvent().postValue(false);
                        }

                    }
                });
    }

    public MutableLiveData<List<SelectArea.AreaDataBean>> rootAreaList;

    public MutableLiveData<List<SelectArea.AreaDataBean>> getRootAreaList() {
        if (rootAreaList == null) {
            rootAreaList = new MutableLiveData<>();
        }

        getAreaList().setValue(rootAreaList.getValue());
        return rootAreaList;
    }

    public MutableLiveData<List<SelectArea.AreaDataBean>> areaList;

    public MutableLiveData<List<SelectArea.AreaDataBean>> getAreaList() {
        if (areaList == null) {
            areaList = new MutableLiveData<>();
        }
        return areaList;
    }

    /**
     * Starts at STAGE_ROOT.
     */
    public int stage = STAGE_ROOT;
    public List<SelectArea.AreaDataBean> cachedAreas;

    /**
     * 拉取顶级地区列表
     */
    public void queryRootAreas() {
        Logger2.log("queryAreaList");

        // Parent id "0" requests the top-level areas; stage is not reset here.
        ApiService.getInstance().getAreaList("0")
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<SelectArea>() {
                    @Override
                    public void handleError(ResponseThrowable t) {
                        Logger2.log("getAreaList failed:" + t.getLocalMessage() + "| " + t.getMessage());
                        ToastUtils.showShort(t.getLocalMessage());
                    }

                    @Override
                    public void handleResult(SelectArea data) {
                        Logger2.log("getAreaList success:");
                        // Order matters here. This post is queued, then getRootAreaList
                        // synchronously sets areaList to the previous roots. The queued post is
                        // applied afterwards, which leaves the new roots in areaList.
                        getAreaList().postValue(data.getAreaDataBeans());
                        getRootAreaList().postValue(data.getAreaDataBeans());
                    }
                });
    }

    /**
     * 拉取该地区域名
     */
    public void queryDomain(SelectArea.AreaDataBean data, String account) {
        Logger2.log("queryDomain");

        // data must be non-null, because its areaId is read for logging before any check. An empty
        // areaId ends with the failure toast.
        Logger2.log("queryDomain areaId:" + data.getAreaId());
        String areaId = null;
        if (!TextUtils.isEmpty(data.getAreaId())) {
            areaId = data.getAreaId();
        }

        if (areaId == null) {
            ToastUtils.showShort("请求地区域名失败");
            return;
        }

        // The request subscribes on the IO scheduler and is observed on the Android main thread,
        // which lets handleResult call setValue on domainData.
        ApiService.getInstance().getAreaDomain(areaId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxTransformers.errorResume())
                .subscribe(new ResponseObserver<SelectAreaDomainBean>() {
                    @Override
                    public void handleError(ResponseThrowable t) {
                        Logger2.log("queryDomain failed:" + t.toString());
                        ToastUtils.showShort(t.getLocalMessage());
                    }

                    @Override
                    public void handleResult(SelectAreaDomainBean result) {
                        if (result == null) {
                            ToastUtils.showShort("请求地区域名失败");
                            return;
                        }
                        // Only code "200" counts as success; any other code shows the server's
                        // message.
                        if ("200".equals(result.getCode())) {
                            Domain info = result.getData().getDomains();
                            // The server's areaId is kept when present; otherwise the selected
                            // area's id fills it. areaCode, the area name and the login account
                            // always come from the caller.
                            if (TextUtils.isEmpty(info.getAreaId())) {
                                info.setAreaId(data.getAreaId());
                            }
                            info.setAreaCode(data.getAreaCode());
                            info.setSelectedAreaName(data.getAreaname());
                            info.setLoginAccount(account);
                            // The enriched Domain is written as JSON under a fixed key before
                            // domainData changes, so observers see a value that is already stored.
                            MmkvHelper.putString4("sp_domain_detail_temporary", JsonUtils.toJson(info));
                            getDomainData().setValue(info);
                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Lets callers reset or jump the level. loadChildAreas reads it to decide which list the next
     * reply fills.
     */
    public void setStage(int stage) {
        this.stage = stage;
    }
}
