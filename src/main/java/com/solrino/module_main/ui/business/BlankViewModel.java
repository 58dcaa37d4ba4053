/*
 * Supplies data for a business screen: banner pictures, app entries, recommendations and locally
 * built list items. Each load method subscribes to a repository call on an IO thread, receives the
 * result on the Android main thread and writes it into a LiveData holder that is created lazily
 * and watched by the UI. Pictures and apps are parsed from JSON files bundled in the assets
 * through readAsset. Pictures are parsed only when the remote call fails, and apps only when it
 * succeeds. The create methods build lists in memory with no shared state. loadRecomments needs
 * getRecomments to have run first so that its list exists.
 */
package com.solrino.module_main.ui.business;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import androidx.lifecycle.MutableLiveData;

import com.solrino.module_main.R;
import com.solrino.module_main.bean.AppInfo;
import com.solrino.module_main.bean.ListItemBean;
import com.solrino.module_main.bean.PicInfoList;
import com.solrino.module_main.bean.RVListItemBean;
import com.solrino.module_main.bean.Recomment;
import com.solrino.module_main.bean.RecommentResult;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.utils.Utils;

import app.main.remote.repo.PublicInfoRepository;
import app.stage.model.StageSelection;
import app.term.model.TermInfo;
import app.module.base.DisposableModule;
import app.util2.LogHelper;
import d.g0.b.a.error.ResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlankViewModel extends BaseViewModel {

    /**
     * Public and lazily created by getPictures, so read it through that getter rather than
     * directly.
     */
    public MutableLiveData<List<StageSelection>> pictures;
    public MutableLiveData<List<TermInfo>> apps;

    public BlankViewModel(Application application) {
        super(application);
    }

    public BlankViewModel(Application application, DisposableModule disposableModule) {
       super(application,disposableModule);
    }

    /**
     * Reads a whole asset as UTF-8 text, or returns what was read before an IOException, possibly
     * an empty string.
     */
    public static String readAsset(String path,Context context){
        StringBuilder sb=new StringBuilder();
        BufferedReader br = null;
        try {
            AssetManager assetManager = context.getAssets();
            br = new BufferedReader(new InputStreamReader(assetManager.open(path), "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with nothing between them;
                // this is harmless for the JSON assets read here.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(br!=null){
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Writes to getApps only on a successful response; an error leaves the LiveData unchanged.
     */
    public void loadApps(){
        PublicInfoRepository.getInstance()
                .getAppInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<AppInfo>() {
                    @Override
                    public void handleResult(AppInfo data) {
                        // The app list is built from the bundled asset, not from the response
                        String json=readAsset("apps.json", Utils.getApp());
                        LogHelper.log("json:apps:"+json);
                        try {
                            JSONObject object=new JSONObject(json);
                            JSONArray array=object.getJSONArray("apps");
                            List<TermInfo> list=new ArrayList<>();
                            // A malformed asset, including an empty string from a failed read,
                            // throws JSONException here or below, so no list is posted at all.
                            list.clear();
                            for (int i=0;i<array.length();i++){
                                JSONObject obj=array.getJSONObject(i);
                                TermInfo info=new TermInfo();
                                // Every entry gets the same fixed label; only the title comes from
                                // each asset element's name.
                                info.setLabel("https://res.school.example/phone/t_index/images/app_icon/zuoye.png");
                                info.setTitle(obj.getString("name"));
                                list.add(info);
                            }
                            LogHelper.log("json:list size:"+list.size());
                            getApps().setValue(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void handleError(ResponseThrowable ex) {
                    }
                });
    }
    /**
     * Lazy creation lets loadApps post through this getter even if no observer has asked for the
     * LiveData yet.
     */
    public MutableLiveData<List<TermInfo>> getApps() {
        if(apps==null){
            apps=new MutableLiveData<>();
        }
        return apps;
    }

    /**
     * Returns three banner entries. Each one carries an image URL in its name and has id 1.
     */
    public List<StageSelection> createBanners(){
        List<StageSelection> list=new ArrayList<>();
        StageSelection s1=new StageSelection();
        s1.setId(1);
        s1.setName("http://res.school.example//A01/A01043/A01043009/2019_08/29/affix/1567069218326.jpg");
        list.add(s1);

        StageSelection s2=new StageSelection();
        s2.setId(1);
        s2.setName("https://upload-images.jianshu.io/upload_images/5809200-736bc3917fe92142.jpg?imageMogr2/auto-orient/strip%7CimageView2/2/w/1240");
        list.add(s2);

        StageSelection s3=new StageSelection();
        s3.setId(1);
        s3.setName("https://upload-images.jianshu.io/upload_images/5809200-7fe8c323e533f656.jpg?imageMogr2/auto-orient/strip%7CimageView2/2/w/1240");
        list.add(s3);
        return list;
    }

    public MutableLiveData<List<StageSelection>> getPictures() {
        if(pictures==null){
            pictures=new MutableLiveData<>();
        }
        return pictures;
    }

    /**
     * Each call builds a new list of random length from createRandomItems, so repeated calls give
     * different contents.
     */
    public List<RVListItemBean> getRecyclerItems(){
        List<RVListItemBean> items=new ArrayList<>();
        items.addAll(createRandomItems());
        return items;
    }

    /**
     * The argument is the number of items, not a type. Types cycle through 1, 2 and 3; for
     * example, 5 gives 1, 2, 3, 1, 2. Zero or a negative value gives an empty list.
     */
    public List<ListItemBean> createListItems(int type){
        List<ListItemBean> items=new ArrayList<>();
        for (int i=0;i<type;i++){
            ListItemBean item1=new ListItemBean();
            int t=i%3+1;
            item1.setType(t);
            items.add(item1);
        }
        return items;
    }
    public MutableLiveData<List<Recomment>> recomments;

    /**
     * On first call this seeds the LiveData with an empty mutable list, which loadRecomments later
     * appends to.
     */
    public MutableLiveData<List<Recomment>> getRecomments(){
        if(recomments==null){
            recomments=new MutableLiveData<>();
            List<Recomment> list=new ArrayList<>();
            recomments.setValue(list);
        }
        return recomments;
    }

    /**
     * A successful response posts nothing. Only the error path fills the picture list.
     */
    public void loadPictures(){
        PublicInfoRepository.getInstance().getPicInfoList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new ResponseObserver<PicInfoList>() {
            @Override
            public void handleResult(PicInfoList data) {
            }
            @Override
            public void handleError(ResponseThrowable ex) {
                // On failure, fall back to the picture list bundled in the assets
                String json=readAsset("pic_list.json",Utils.getApp());
                LogHelper.log("json:"+json);
                try {
                    JSONObject object=new JSONObject(json);
                    JSONArray array=object.getJSONArray("infosList");
                    List<StageSelection> list=new ArrayList<>();
                    list.clear();
                    for (int i=0;i<array.length();i++){
                        JSONObject obj=array.getJSONObject(i);
                        StageSelection s=new StageSelection();
                        // Each URL is a fixed prefix followed by the element's abbrevpic path; a
                        // missing key throws and drops the whole list.
                        s.setName("http://res.school.example/"+obj.getString("abbrevpic"));
                        s.setId(1);
                        LogHelper.log("json:URL:"+s.getName());
                        list.add(s);
                    }
                    LogHelper.log("json:list size:"+list.size());
                    getPictures().setValue(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Five entries with the same icon, one for each label, in the order shown.
     */
    public List<TermInfo> createFunctionItems(){
        List<TermInfo> items=new ArrayList<>();
        TermInfo item1=new TermInfo(R.mipmap.test,"通知");
        items.add(item1);

        TermInfo item2=new TermInfo(R.mipmap.test,"考勤");
        items.add(item2);

        TermInfo item3=new TermInfo(R.mipmap.test,"日常表现");
        items.add(item3);

        TermInfo item4=new TermInfo(R.mipmap.test,"班级空间");
        items.add(item4);

        TermInfo item5=new TermInfo(R.mipmap.test,"手机同屏");
        items.add(item5);

        return items;
    }

    /**
     * Ten identical entries that share one icon and one label.
     */
    public List<TermInfo> createStudyItems(){
        List<TermInfo> items=new ArrayList<>();
        for (int i=0;i<10;i++){
            TermInfo item1=new TermInfo(R.mipmap.test,"预习探究");
            items.add(item1);
        }
        return items;
    }

    /**
     * The count is drawn from 1 to 20 inclusive, since nextInt(20) yields 0 to 19.
     */
    public List<RVListItemBean> createRandomItems(){
        Random random=new Random();
        int count= random.nextInt(20)+1;
        List<RVListItemBean> items=new ArrayList<>();
        try {
            for (int i = 0; i < count; i++) {
               // Even indexes get type 5 and odd indexes get type 4; for example, a count of 3
               // gives 5, 4, 5.
               if(i%2==0){
                   RVListItemBean itm=new RVListItemBean();
                   itm.setItemType(5);
                   JSONObject json=new JSONObject();
                   json.put("icon",R.mipmap.icon_test2);
                   // Every title embeds the total count, not the index, so all items in one call
                   // show the same number.
                   json.put("title","【教学课件"+count+"】《三月桃花水》名师学案");
                   json.put("des","教学目标：1、识记三个生字，掌握多音字“和”。2、正确，流利、有感情的朗读课文，联系上下文和生活体验，体验关键字在表达情意的体验关键字在表达情意的体验关键字在表达情意的");
                   json.put("teacher","王小明");
                   json.put("typeDes","【名师教案】");
                   json.put("useNum","3425人使用");
                   json.put("time","2020-01-21");
                   json.put("useNum","3425人使用");
                   json.put("isAddShoukebao",true);
                   // The item keeps its data as a JSON string, and the type-5 items carry the
                   // teacher and isAddShoukebao keys.
                   itm.setDataJsonString(json.toString());
                   items.add(itm);
               }else{
                   RVListItemBean itm=new RVListItemBean();
                   itm.setItemType(4);
                   JSONObject json=new JSONObject();
                   json.put("icon",R.mipmap.icon_test);
                   json.put("title","【教学设计"+count+"】《三月桃花水》名师学案");
                   json.put("des","教学目标：1、识记三个生字，掌握多音字“和”。2、正确，流利、有感情的朗读课文，联系上下文和生活体验，体验关键字在表达情意的体验关键字在表达情意的体验关键字在表达情意的");
                   json.put("typeDes","【电子教材】");
                   json.put("useNum","3425人使用");
                   json.put("time","2020-01-21");
                   json.put("useNum","3425人使用");
                   // Only the type-4 items carry picUrl.
                   json.put("picUrl","https://upload-images.jianshu.io/upload_images/5809200-a99419bb94924e6d.jpg?imageMogr2/auto-orient/strip%7CimageView2/2/w/1240");
                   itm.setDataJsonString(json.toString());
                   items.add(itm);
               }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Appends each successful page to the existing list, so repeated calls accumulate
     * recommendations instead of replacing them.
     */
    public void loadRecomments(){
        PublicInfoRepository.getInstance().getPublicResInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new ResponseObserver<RecommentResult>() {
            @Override
            public void handleResult(RecommentResult data) {
                List<Recomment> list=data.getData();
                // The list is changed in place and then set again, because LiveData only notifies
                // observers on setValue. This step needs getRecomments to have created the holder
                // with its list.
                recomments.getValue().addAll(list);
                recomments.setValue(recomments.getValue());
             }
            @Override
            public void handleError(ResponseThrowable ex) {
             }
        });
    }
}
