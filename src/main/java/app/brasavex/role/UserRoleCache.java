package app.brasavex.role;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.bean.TeacherDetailInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.view.UserView;

/**
 * The signed-in teacher's study stages (from the teacher details), which pop-up grade conditions
 * are compared with.
 */
public class UserRoleCache {
    private static final UserRoleCache INSTANCE = new UserRoleCache();

    public static UserRoleCache getInstance() {
        return INSTANCE;
    }

    public List<String> getRoles() {
        UserView user = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        TeacherDetailInfo teacher = user == null ? null : user.getTeacherDetail();
        if (teacher == null || teacher.getData() == null || TextUtils.isEmpty(teacher.getData().getAllStudyStageCode())) {
            return new ArrayList<>();
        }
        return Arrays.asList(teacher.getData().getAllStudyStageCode().split(","));
    }
}
