package app.push.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils {
    /**
     * Cache for getProcessName. It counts as set only when non-empty and is never cleared.
     */
    public static String processName;

    /**
     * Returns null when the current pid is not listed or the lookup throws, for example on a null
     * list. The result is not cached.
     */
    public static String getRunningProcessName(Application application) {
        try {
            ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningApps) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            // ignore
        }

        return null;
    }

    /**
     * 获取当前进程名称，结果会被缓存
     */
    public static String getProcessName(Application application) {
        // Each source is tried in order. An empty result is stored, then overwritten by the next
        // source.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // Android P（API 28）用户可以直接调用接口获取
        processName = getProcessNameFromApi();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // Android P（API 28）以下版本可以通过反射获取
        processName = getProcessNameFromReflection(application);
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // 反射方式获取失败还可以通过ActivityManager的接口拿运行中的进程列表中去匹配
        processName = getProcessNameFromRunningApps(application);
        // May be "" when every source fails. Since an empty value does not count as cached, the
        // next call tries all sources again.
        return processName;
    }
    public static boolean isMainProcess(Application application) {
        String packageName = application.getPackageName();
        String processName = getProcessName(application);
        // Only the process named exactly after the package counts. For package "app.demo", a
        // process "app.demo:push" gives false.
        return processName != null && processName.equals(packageName);
    }


    /**
     * 通过获取运行中进程列表的方式拿进程名称
     *
     * @param context
     * @return
     */
    public static String getProcessNameFromRunningApps(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // Returns "" rather than null on failure.
        if (manager == null) {
            return "";
        }

        List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
        if (list == null || list.size() == 0) {
            return "";
        }

        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : list) {
            if (process.pid == pid && process.processName != null) {
                return process.processName;
            }
        }
        return "";
    }

    /**
     * Android P（API 28）用户可以直接调用接口获取
     *
     * @return
     */
    public static String getProcessNameFromApi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName() exists only from P on, so older releases get null here
            // and fall through.
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * Android P（API 28）以下版本可以通过反射获取
     *
     * @param context
     * @return
     */
    public static String getProcessNameFromReflection(Application context) {
        String processName = "";
        try {
            // getField finds public fields only, including inherited ones. Any failure in this
            // chain leaves the result "".
            Field loadedApkField = context.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(context);
            Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);
            Object activityThread = activityThreadField.get(loadedApk);
            Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
            processName = (String) getProcessName.invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

}
