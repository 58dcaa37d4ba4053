/*
 * Compares dotted version strings part by part as integers, and reads the installed app's version
 * name.
 */
package app.util;

import android.content.Context;

public class VersionUtil {
    /**
     * 比较版本 版本号大于低版本 返回1
     * 版本号小于低版本 返回-1
     */
    public static int compareVersion(String version1,String version2){
        if(version1.equals(version2)) //版本相同 返回0
            return 0;
        //先检测是否包含字母v
        if(version1.startsWith("V"))
            version1=version1.substring(1);
        if(version2.startsWith("V"))
            version2=version2.substring(1);
        // Only an uppercase leading "V" is stripped. Any part that is not a plain integer, such as
        // "v1" or "1a", makes parseInt throw NumberFormatException.
        String v1[]=version1.split("\\.");//使用正则 所以有两个\\.
        String v2[]=version2.split("\\.");
        int cur=0;
        int difcur=0;
        int length=Math.min(v1.length, v2.length);//取最小长度值
        while (cur<length){
            // Parts compare numerically, so "1.0.10" is newer than "1.0.2" because 10 - 2 = 8 is
            // positive.
            difcur=Integer.parseInt(v1[cur])-Integer.parseInt(v2[cur]);
            if(difcur!=0){
                break;
            }
            cur++;
        }
        if(difcur==0){//版本1的子版本号 和 版本2的子版本号相同	如1.0.1和
            //1.0.1.1	版本1穷尽了 所以在后面加0
            for (int i=cur;i<v1.length;i++){
                if(Integer.parseInt(v1[i])>0)
                    return 1;				//版本2穷尽了 版本1的子版本号不为0 		如1.0.2和1.0.1.3
            }
            // When the common parts are equal, the longer version wins only if one of its extra
            // parts is above zero. So "1.0" and "1.0.0" give 0, while "1.0" and "1.0.1" give -1.
            for (int i=cur;i<v2.length;i++){
                if(Integer.parseInt(v2[i])>0)
                    return -1;
            }
            return 0;
        }
        return difcur>0?1:-1;
    }

    /**
     * 获得app版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string is returned when the package info cannot be read.
            return "";
        }
    }
}
