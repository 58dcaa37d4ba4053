/*
 * Drives a user search screen through two LiveData streams: users returned by the contact service,
 * and keyword suggestions read from a local search history table. A search first stores its
 * keyword on a background thread and then sends the query. Replies with code "200" are flattened
 * and posted to searchResults. Saving, loading and clearing history all run off the main thread.
 * suggestions is only ever set by loadHistory, which posts its list on the main thread.
 */
package com.solrino.contact.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.solrino.contact.bean.ContactUser;
import com.solrino.contact.bean.request.QueryUserResult;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.storage.DatabaseHelper;
import app.contact.dao.SearchHistoryDao;
import app.storage.model.VersionedEntry;
import app.util2.LogHelper;
import app.util3.ToastUtils;
import app.contact.service.ContactService;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户搜索的ViewModel
 */
public class SearchViewModel extends BaseViewModel {
    /**
     * Observed by the UI and set only on the main thread, as LiveData.setValue requires.
     */
    public MutableLiveData<List<ContactUser>> searchResults;
    public MutableLiveData<List<String>> suggestions;

    public SearchViewModel(Application application) {
        super(application);
        // Neither field has an initializer, so both checks pass during construction and each
        // LiveData is created once per ViewModel. Values stay null until the first search or
        // history load.
        if (searchResults == null) {
            searchResults = new MutableLiveData<>();
        }
        if (suggestions == null) {
            suggestions = new MutableLiveData<>();
        }
    }
    /**
     * Expands one level only: a user of type "4" is replaced by its getParentOrgUserList entries,
     * which are added as they are even if they are type "4" themselves. Example: [A type 1, B type
     * 4 holding [C, D], E type 2] gives [A, C, D, E], in that order.
     */
    private List<ContactUser> flattenUsers(List<ContactUser> users) {
        List<ContactUser> items = new ArrayList<>();
        for(int i=0; i<users.size(); i++) {
            ContactUser contactUser = users.get(i);
            String userType = contactUser.getUserType();
            if(!userType.equals("4")) {
                items.add(contactUser);
            }
            else {
                // 类型为4的用户展开为其关联的用户列表
                items.addAll(contactUser.getParentOrgUserList());
            }
        }
        return items;
    }
    public void clearHistory() {
        // The delete runs on a new thread. The single emitted 0 only signals that it finished, so
        // that loadHistory can refresh suggestions from the emptied table on the main thread.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                DatabaseHelper.getDatabase().searchHistoryDao().deleteAll();
                emitter.onNext(0);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Integer integer) {
                        loadHistory();
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * The keyword is stored before the request starts, whatever the request's outcome, so failed
     * searches are recorded too.
     */
    public void searchUser(String query) {
        saveHistory(query); // 保存搜索历史
        ContactService.getInstance().queryUser(query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryUserResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryUserResult result) {
                        // Only code "200" updates searchResults. Any other code is only logged and
                        // leaves the previous results in place, while transport errors reach
                        // onError, which also shows a toast.
                        if(result.getCode().equals("200")) {
                            LogHelper.log("doSearchUser::success::"+result.getData().size());
                            List<ContactUser> contactUsers = result.getData();
                            List<ContactUser> data = flattenUsers(contactUsers);
                            searchResults.setValue(data);
                        }
                        else {
                            LogHelper.log("doSearchUser::error::"+result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.log("doSearchUser::onError::"+e.toString());
                        ToastUtils.showToast("搜索出错："+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<List<String>> getSuggestions() {
        return suggestions;
    }
    public MutableLiveData<List<ContactUser>> getSearchResults() {
        return searchResults;
    }

    /**
     * Runs on a plain new thread rather than through Rx, and stamps the entry's version with the
     * current time in milliseconds. A keyword not yet stored is inserted and suggestions are
     * reloaded. An existing one is updated so that its version is refreshed, and suggestions are
     * not reloaded in that case.
     */
    public void saveHistory(String keyword) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                SearchHistoryDao searchHistoryDao = DatabaseHelper.getDatabase().searchHistoryDao();
                VersionedEntry searchHistory = new VersionedEntry();
                searchHistory.setKey(keyword);
                searchHistory.setVersion(System.currentTimeMillis());
                if (searchHistoryDao.findByKeyword(keyword).size() == 0) {
                    searchHistoryDao.insert(searchHistory);
                    // loadHistory starts its own subscription and delivers on the main thread, so
                    // it may be called from this worker thread.
                    loadHistory();
                } else {
                    searchHistoryDao.update(searchHistory);
                }
            }
        }.start();
    }
    /**
     * getRecent is read on a new thread, and the order of its list is kept when the entries are
     * mapped to their keys.
     */
    public void loadHistory() { // 读取本地搜索历史
        Observable.create(new ObservableOnSubscribe<List<VersionedEntry>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VersionedEntry>> emitter) throws Exception {
                List<VersionedEntry> dataList = DatabaseHelper.getDatabase().searchHistoryDao().getRecent();
                emitter.onNext(dataList);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VersionedEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<VersionedEntry> list) {
                        List<String> historyData = new ArrayList<>();
                        // An empty table still posts an empty list, so observers clear any
                        // suggestions they are showing.
                        if (list.size() > 0) {
                            for(int i=0; i<list.size(); i++) {
                                historyData.add(list.get(i).getKey());
                            }
                        }
                        suggestions.setValue(historyData);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
