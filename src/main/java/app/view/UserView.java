package app.view;

import android.content.Context;

import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * getCacheUserInfo may be stale, so call refreshToken when its login has expired. switchRole logs
 * in as another user of the account (a chosen role) and posts the new login.
 */
public interface UserView extends IProvider {

    /**
     * 刷新token
     */
    void refreshToken();

    /**
     * 获取家长信息
     */
    void loadParentInfo();

    /**
     * 获取孩子列表
     */
    void loadChildrenInfo();

    /**
     * 刷新uber信息
     */
    void refreshUberInfo();

    /**
     * 重新认证
     */
    void reAuth();

    /**
     * 是否已签到，结果在 lb_key_uber_status_get 上发出
     *
     * @return false
     */
    boolean hasSign();

    /**
     * 获取用户信息缓存，这个为缓存数据，不一定是最新的
     *
     * @return 用户信息，登录过期时可使用 refreshToken() 刷新
     */
    CacheUserInfo getCacheUserInfo();

    /**
     * 获取学生详情信息
     */
    StudentDetailInfo getStudentDetail();

    /**
     * 获取老师详情信息
     */
    TeacherDetailInfo getTeacherDetail();

    /**
     * 获取家长详情信息
     */
    ParentDetailInfo getParentDetail();

    /**
     * 获取登录信息（缓存的登录JSON）
     */
    String getLoginInfo();

    /**
     * 每日签到
     */
    void dailySign();


    /**
     * 撤回隐私授权并退出登录
     */
    void revokePrivacy(Context context);

    /**
     * 切换角色
     */
    void switchRole(String bizUsername, String bizRole, String loginCode);

    /**
     * 获取老师信息
     */
    void loadTeacherInfo();

    /**
     * 回收
     */
    void clear();

    /**
     * 按用户类型获取详情信息
     */
    void loadUserDetail();

    /**
     * 退出登录
     */
    void logout(Context mContext);

    void loadStudentInfo();
}
