/*
 * Picks at most one popup event for the current user and decides whether it may be shown now.
 * selectAndShow gets the cached user through a router service, and mostPriority keeps the events
 * whose online window holds the current time and whose user conditions all match. The first event
 * left, in list order, goes to showIfEligible, which reads the event's stored show record on a new
 * thread. A missing record is inserted and the event is shown at once; an existing one is checked
 * on the main thread against the show count and interval, then advanced by updateRecord.
 */
package app.brasavex;

import android.text.TextUtils;

import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.BrasaVexEventBean;
import com.valrivel.lib_base.bean.BrasaVexEventBean.UserListBean;
import com.valrivel.lib_base.bean.CacheUserInfo;

import app.brasavex.role.UserRoleCache;
import app.view.UserView;
import app.util.UserInfoHelper;
import app.storage.DatabaseHelper;
import app.storage.MmkvHelper;
import app.storage.model.SyncRecord;
import app.contact.dao.BusinessPopDao;
import app.push.util.Logger2;
import d.g0.b.a.error.ResponseObserver;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopEventSelector {

    /**
     * Shared state: mostPriority recreates this list on each run and selectCondition appends
     * matching events to it. It stays null until a selection has run.
     */
    public List<BrasaVexEventBean> mResultList = null;
    /**
     * Operator names matched against a condition's attribute condition. Any other value makes both
     * comparison helpers return false.
     */
    public String EQUAL = "equal";
    public String NOT_EQUAL = "notEqual";
    public String CONTAIN = "contain";
    public String NOT_CONTAIN = "notContain";

    /**
     * Receives the chosen event, or null when nothing qualifies or a step fails.
     */
    public interface ResultCallback {
        void onResult(BrasaVexEventBean bean);
    }

    /**
     * Matches a list of user values against a condition value. EQUAL holds only for a one-entry
     * list equal to the whole condition string, and NOT_EQUAL is its negation. The CONTAIN forms
     * split the condition on commas. A null or empty list fails every operator, the negated ones
     * included.
     */
    private boolean compareListWithSeparator(List<String> list, String targetStr, String operate) {
        if (list == null || list.size() == 0) {
            return false;
        }

        if (EQUAL.equals(operate)) {
            return list.size() == 1 && list.contains(targetStr);
        }

        if (NOT_EQUAL.equals(operate)) {
            return list.size() != 1 || !list.contains(targetStr);
        }

        // Only the first list entry is checked here. For the list ["a","b"] and the condition
        // "b,c", CONTAIN is false because "a" is absent, and NOT_CONTAIN is also false because "b"
        // is present.
        if (CONTAIN.equals(operate)) {
            String[] arrs = targetStr.split(",");
            return arrs != null && list.size() > 0 && (Arrays.asList(arrs).indexOf(list.get(0)) > -1);
        }

        if (NOT_CONTAIN.equals(operate)) {

            String[] arrs = targetStr.split(",");
            if (arrs != null) {
                // none of the list entries may appear in the separated values
                for (int index = 0; index < list.size(); index++) {
                    if (Arrays.asList(arrs).indexOf(list.get(index)) > -1) {
                        return false;
                    }
                }
                return true;
            }

        }

        return false;

    }

    /**
     * Compares one user value (sourceStr) with a condition value (targetStr). An empty value on
     * either side returns false for every operator, NOT_EQUAL included.
     */
    private boolean compare2Str(String sourceStr, String targetStr, String operate) {
        if (TextUtils.isEmpty(sourceStr) || TextUtils.isEmpty(targetStr)) {
            return false;
        }

        if (EQUAL.equals(operate)) {
            return sourceStr.equals(targetStr);
        }

        if (NOT_EQUAL.equals(operate)) {
            return sourceStr.equals(targetStr) == false;
        }

        // The user value must equal one comma-separated entry as a whole: "2" matches "1,2,3" but
        // not "12,3".
        if (CONTAIN.equals(operate)) {
            String[] arrs = targetStr.split(",");
            return arrs != null && Arrays.asList(arrs).contains(sourceStr);
        }

        if (NOT_CONTAIN.equals(operate)) {
            String[] arrs = targetStr.split(",");
            return arrs != null && Arrays.asList(arrs).contains(sourceStr) == false;
        }

        return false;

    }

    /**
     * True when the current time lies inside the inclusive window. Both strings use the
     * "yyyy-MM-dd HH:mm:ss" pattern, and a ParseException yields false.
     */
    private boolean compareTime(String startTime, String endTime) {
        SimpleDateFormat e = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            long start = e.parse(startTime).getTime();
            long end = e.parse(endTime).getTime();
            // 当前时间
            long now = System.currentTimeMillis();
            return now >= start && now <= end;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Each user-list entry is checked on its own, and every entry that passes appends the event to
     * mResultList again, so one event can be added several times.
     */
    private void selectCondition(CacheUserInfo mCacheUserInfo, BrasaVexEventBean bean) {
        List<UserListBean> mUserList = bean.getUserList();

        if (mUserList == null || mUserList.size() == 0) {
            return;
        }

        for (int ball = 0; ball < mUserList.size(); ball++) {
            List<Boolean> resultList = new ArrayList<>();
            UserListBean userBean = mUserList.get(ball);
            for (int v = 0; v < userBean.getConditionVOList().size(); v++) {

                UserListBean.ConditionVOListBeanX condition = userBean.getConditionVOList().get(v);

                UserListBean.ConditionVOListBeanX.EventUserAttrVOBeanX mEventUserAttrVOBeanX = condition.getEventUserAttrVO();

                String sourceStr = condition.getConditionValue1();
                if (TextUtils.isEmpty(sourceStr)) {
                    // An empty condition value ends this entry's loop early, which leaves fewer
                    // than four results, so the entry cannot pass.
                    break;
                }
                String operate = condition.getAttrCondition();
                String userType = mCacheUserInfo.getUserType();

                // When UserInfoHelper reports type four or type zero, the user is treated as type
                // "0" for every attribute check below.
                if (UserInfoHelper.isUserTypeFour() || UserInfoHelper.isUserTypeZero()) {
                    userType = "0";
                }
                // Each recognised attribute name adds one result. An unknown name adds none, which
                // also keeps the entry from reaching four results.
                switch (mEventUserAttrVOBeanX.getName()) {
                    case "角色":
                        resultList.add(compare2Str(userType, sourceStr, operate));
                        break;
                    case "年级":
                        // For type "0", the grade code is compared as a single value. Other users
                        // are matched through their cached role list instead.
                        if ("0".equals(userType)) {
                            resultList.add(compare2Str(mCacheUserInfo.getGradeCode(), sourceStr, operate));
                        } else {
                            List<String> roleList = UserRoleCache.getInstance().getRoles();
                            resultList.add(compareListWithSeparator(roleList, sourceStr, operate));
                        }
                        break;
                    case "学科":
                        // This attribute always counts as matched, whatever its condition says.
                        resultList.add(true);
                        break;
                    case "平台":
                        // Compares the platform host value stored in MMKV with the condition
                        // value.
                        String host = MmkvHelper.getString2("sp_brasavex_host_data", "SP_BRASAVEX_HOST_DATA");
                        resultList.add(compare2Str(host, sourceStr, operate));
                        break;
                    default:
                        break;

                }
            }
            // all four attribute conditions have to be present and matched
            if (resultList.size() == 4 && !resultList.contains(false)) {
                mResultList.add(bean);
            }

        }
    }

    /**
     * Rebuilds mResultList from the given events and returns its first entry, so the input order
     * acts as the priority. Returns null when nothing matches.
     */
    private BrasaVexEventBean mostPriority(CacheUserInfo mCacheUserInfo, List<BrasaVexEventBean> datas) {
        mResultList = new ArrayList<>();
        mResultList.clear();

        for (int index = 0; index < datas.size(); index++) {
            BrasaVexEventBean bean = datas.get(index);
            // Skips a null or out-of-window bean and goes on to check the later beans.
            if (bean == null || !compareTime(bean.getOnlineTime(), bean.getOfflineTime())) {
                continue;
            }
            selectCondition(mCacheUserInfo, bean);
        }


        if (mResultList.size() == 0) {
            return null;
        }
        return mResultList.get(0);
    }

    /**
     * With no stored record, a new one is inserted with count 1, and the callback gets the event
     * directly on the new thread. An existing record is emitted to the main thread for the count
     * and interval checks. A database error gives the callback null.
     */
    public void showIfEligible(BrasaVexEventBean bean, ResultCallback callback) {

        final BrasaVexEventBean fbean = bean;
        BusinessPopDao mPopDao = DatabaseHelper.getDatabase().getBusinessPopDao();

        Observable.create(new ObservableOnSubscribe<SyncRecord>() {
            @Override
            public void subscribe(ObservableEmitter<SyncRecord> observableEmitter) throws Exception {

                SyncRecord record = null;
                try {
                    record = mPopDao.findByPopId(fbean.getId());
                    if (record == null) {
                        record = new SyncRecord();
                        record.setKey(fbean.getId());
                        record.setSize(fbean.getTriggerInterval());
                        record.setCount(1);
                        // The delay is in seconds: a delay of 5 stores now plus 5000 ms.
                        record.setTimestamp(System.currentTimeMillis() + bean.getDelayTime() * 1000);
                        mPopDao.insert(record);

                        callback.onResult(fbean);
                        return;
                    } else {
                        observableEmitter.onNext(record);

                    }
                } catch (Exception e) {
                    callback.onResult(null);
                    return;
                }

            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SyncRecord>() {
            @Override
            public void accept(SyncRecord record) {
                try {
                    // The first show stores count 1 and each later show adds one, so with a
                    // trigger number of 2 the fourth attempt is the first one refused (count 3 >
                    // 2).
                    if (record.getCount() > bean.getTriggerNum()) {
                        callback.onResult(null);
                        return;

                    } else if (System.currentTimeMillis() - record.getTimestamp() < bean.getTriggerInterval() * 24L * 60 * 60 * 1000) {
                        // Refused while less than the interval in days has passed since the stored
                        // timestamp. An interval of 1 means 86,400,000 ms, and the timestamp
                        // itself lies the delay past the last show.
                        callback.onResult(null);
                        return;
                    } else {
                        callback.onResult(fbean);
                    }
                    // Reached only after the event was passed to the callback. The record update
                    // runs separately and its outcome is not reported.
                    updateRecord(record, bean);
                } catch (Exception e) {
                    callback.onResult(null);
                }

            }
        });
    }

    /**
     * Looks up the cached user through the router service, selects an event and passes it to
     * showIfEligible. A missing user, no match or any exception gives the callback null.
     */
    public void selectAndShow(List<BrasaVexEventBean> datas, ResultCallback callback) {
        try {
            UserView lService = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();

            if (lService == null || lService.getCacheUserInfo() == null) {
                Logger2.w("缺少用户信息");
                callback.onResult(null);
                return;
            }
            CacheUserInfo mCacheUserInfo = lService.getCacheUserInfo();
            BrasaVexEventBean bean = mostPriority(mCacheUserInfo, datas);
            if (bean == null) {
                callback.onResult(null);
                return;
            }

            showIfEligible(bean, callback);
        } catch (Exception e) {
            callback.onResult(null);
            return;
        }

    }

    /**
     * On an io thread, adds one to the show count and moves the timestamp to now plus the delay.
     * The source completes without emitting, so handleResult is never reached.
     */
    public void updateRecord(SyncRecord record, BrasaVexEventBean bean) {
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                BusinessPopDao mPopDao = DatabaseHelper.getDatabase().getBusinessPopDao();
                record.setCount(record.getCount() + 1);
                record.setTimestamp(System.currentTimeMillis() + bean.getDelayTime() * 1000);
                mPopDao.update(record);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<Integer>() {

            @Override
            public void handleResult(Integer integer) {

            }

            @Override
            public void handleError(ResponseThrowable throwable) {

            }
        });
    }
}
