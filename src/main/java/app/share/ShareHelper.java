/*
 * Shares a ShareExtra either to an external platform through UmengShare or to class circles
 * through TopicManager. shareByChannel picks the route: channel 5 goes to shareToClassCircle, and
 * any other channel goes to UmengShare with a ShareContent built from the extra. In a teacher
 * build, shareToClassCircle lists the teacher's classes in a ShareClassDilaog and posts the
 * checked ones. In a student build, it posts straight to the student's own class. Both class paths
 * end in postShareRequest, which turns the extra into a BjqRequest and reports the outcome as
 * toasts.
 */
package app.share;

import android.app.Activity;
import android.text.TextUtils;

import app.umeng.share.ShareHelper.ShareContent;
import app.umeng.share.ShareHelper.ShareStatusCallback;
import app.umeng.share.UmengShare;

import com.brabedor.player.bean.ShareClassInfo;
import com.brabedor.player.bean.ShareExtra;
import com.brabedor.player.pop.ShareClassDilaog;
import com.valrivel.lib_base.bean.BjqRequest;
import com.valrivel.lib_base.bean.ShareBjqReqResult;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;
import com.valrivel.lib_base.config.AppConfig;

import app.push.util.Logger2;
import d.f0.k.topic.TopicManager;
import app.util.UserInfoHelper;
import app.util3.ToastUtils;
import app.widget.popup.PopupHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    /**
     * 将资源分享到班级
     */
    public static void shareToClasses(List<ShareClassInfo> shareClassList, ShareExtra extra) {
        // Posts at once with whatever list it receives, without checking it.
        postShareRequest(shareClassList, extra);
    }

    /**
     * 是否是教师端
     */
    public static boolean isTeacherApp3() {
        // Reads the AppConfig singleton on each call.
        return AppConfig.getInstance().getConfig().isTeacherApp();
    }

    /**
     * 请求接口，分享资源
     */
    public static void postShareRequest(List<ShareClassInfo> shareClassList, ShareExtra extra){
        BjqRequest bjqRequest = new BjqRequest();
        bjqRequest.setClassList(shareClassList);
        // With a resource id, the post text is a fixed caption; without one, the share description
        // is used.
        bjqRequest.setContent(TextUtils.isEmpty(extra.getResId()) ? extra.getDesc() : "App分享的班级圈");
        bjqRequest.setResourceMobileUrl(extra.getPageUrl());
        // Without a page URL, the resource is sent as an attached file, identified by its id and
        // with the file name in the extension field.
        if(TextUtils.isEmpty(extra.getPageUrl())){
            BjqRequest.OtherFile otherFile = new BjqRequest.OtherFile();
            otherFile.setFileCode(extra.getResId());
            otherFile.setFileExt(extra.getFilename());
            bjqRequest.setOtherFile(otherFile);
        }
        // The share source is 4 when a resource id is present and 0 otherwise.
        bjqRequest.setShareSource(TextUtils.isEmpty(extra.getResId())?0:4);
        bjqRequest.setResourcePosterUrl(extra.getIconUrl());
        bjqRequest.setResourceName(extra.getSharetitle());
        // The request runs on a new thread, and its results are delivered on the main thread.
        TopicManager.getInstance().postTopic(bjqRequest).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareBjqReqResult>(){
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ShareBjqReqResult response) {
                        int code = response.getCode();
                        Logger2.log("分享:::"+code+response.getMessage()+response.getData());
                        // Only code 0 shows a success toast; any other code is only logged, so the
                        // user sees no message.
                        if (code == 0) {
                            ToastUtils.show("分享成功");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors from the stream appear as a toast showing the exception message.
                        ToastUtils.show("分享出错："+e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 根据渠道码，调起分享接口分享出去
     */
    public static void shareByChannel(Activity activity, ShareExtra extra, int channel) {
        // Channel 5 is the in-app class circle; any other channel is passed to UmengShare as a
        // string platform code.
        if(channel == 5){
            //分享到班级圈
            shareToClassCircle(activity, extra);
        }else{

            ShareContent mShareContent = new ShareContent(activity);
            mShareContent.setUrl(extra.getPageUrl());
            // The numeric type is sent as its decimal string.
            mShareContent.setMediaType(String.valueOf(extra.getType()));
            mShareContent.setHeading(extra.getSharetitle());
            mShareContent.setSummary(extra.getDesc());
            mShareContent.setThumbUrl(extra.getIconUrl());

            // Each outcome ends in a toast: a success notice, the failure's message, or a cancel
            // notice.
            UmengShare.shareToPlatformByCode(activity, String.valueOf(channel), mShareContent , new ShareStatusCallback() {
                @Override
                public void onSucceed(String platformName) {
                    ToastUtils.show("分享成功");
                }

                @Override
                public void onFailure(String platformName, Throwable t) {
                    ToastUtils.show(t.getMessage());
                }

                @Override
                public void onCancel(String platformName) {
                    ToastUtils.show("分享取消");
                }
            });
        }
    }

    public static void shareToClassCircle(Activity activity, ShareExtra extra) {
        if(isTeacherApp3()){
            List<TeacherDetailInfo.Data.ClassInfo> classList = UserInfoHelper.getTeacherClassList();
            // A null or empty class list ends with a no-class toast, and no dialog is shown.
            if(classList!=null && classList.size()>0){
                List<ShareClassInfo> shareClassList = new ArrayList<>();
                for (int i = 0; i < classList.size(); i++) {
                    TeacherDetailInfo.Data.ClassInfo src = classList.get(i);
                    // Only the grade name, class id and class name are copied into the share
                    // model.
                    ShareClassInfo target= new ShareClassInfo();
                    target.setGradeName(src.getGradeName());
                    target.setClassId(src.getClassId());
                    target.setClassName(src.getClassName());
                    shareClassList.add(target);
                }

                ShareClassDilaog shareClassDilaog = new ShareClassDilaog(activity, shareClassList);
                shareClassDilaog.setOnButtonClick(new ShareClassDilaog.ButtonClickListener() {
                    @Override
                    public void onExit() {
                    }

                    @Override
                    public void onConfirm(List<ShareClassInfo> shareClassList) {
                        List<ShareClassInfo> submitList = new ArrayList<>();
                        for (int i = 0; i < shareClassList.size(); i++) {
                            ShareClassInfo shareClassInfo = shareClassList.get(i);
                            if(shareClassInfo.isChecked()){
                                submitList.add(shareClassInfo);
                            }
                        }
                        // If nothing is selected, the dialog stays open so the user can choose
                        // again.
                        if(submitList.size()==0){
                            ToastUtils.show("请选择班级");
                            return;
                        }
                        // The dialog is dismissed only after a valid selection has been posted.
                        shareToClasses(submitList, extra);
                        shareClassDilaog.dismiss();
                    }

                });
                // Back presses do not close this popup.
                new PopupHelper.PopupBuilder(activity)
                        .dismissOnBackPressed(false)
                        .dismissOnBackPressed(false)
                        .setContentView(shareClassDilaog)
                        .show();
            }else{
                ToastUtils.show("暂无班级信息");
            }
        }else{
            // Students share straight to their own single class, with no picker.
            StudentDetailInfo studentDetail = UserInfoHelper.getStudentDetail();
            // An empty class id leaves no class to share to, so only a toast is shown.
            if(!TextUtils.isEmpty(studentDetail.getClassId())){
                ShareClassInfo shareClassInfo = new ShareClassInfo();
                shareClassInfo.setGradeName(studentDetail.getGradeName());
                shareClassInfo.setClassId(studentDetail.getClassId());
                shareClassInfo.setClassName(studentDetail.getClassName());
                List<ShareClassInfo> list = new ArrayList<>();
                list.add(shareClassInfo);
                postShareRequest(list, extra);
            }else{
                ToastUtils.show("暂无班级信息");
            }
        }
    }

}
