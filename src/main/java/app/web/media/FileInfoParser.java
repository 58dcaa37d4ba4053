/*
 * Turns a JSON array of local file paths into a JSON array of name, type and size records for the
 * page.
 */
package app.web.media;

import android.text.TextUtils;

import com.solrino.module_web.bean.FileProperty;

import app.util3.AppConfig2;
import app.util3.FileUtils;
import app.util3.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class FileInfoParser {
    public static String getLocalFileProperties(String params) {
        // Returns null for empty input or input not starting with "[". It returns an empty string
        // when parsing fails or the array is empty.
        if (TextUtils.isEmpty(params) || !params.startsWith("[")) {
            AppConfig2.logError("getLocalFileProperties params error: " + params);
            return null;
        }

        String resultJson = "";
        try {
            String[] filePathArr = JsonUtils.fromJson(params, String[].class);
            if (filePathArr != null && filePathArr.length > 0) {
                List<FileProperty> fileInfoList = new ArrayList<>();
                for (String filePath : filePathArr) {
                    FileProperty file = new FileProperty();
                    file.setName(FileUtils.getFileName(filePath));
                    file.setType(FileUtils.getFileType(filePath));
                    // The size is stored as text, so 1024 becomes "1024".
                    file.setLength(FileUtils.getFileSize(filePath) + "");
                    fileInfoList.add(file);
                }
                resultJson = JsonUtils.toJson(fileInfoList);
            }
        } catch (Exception e) {
            AppConfig2.logError("getLocalFileProperties convert json error: " + params);
        }

        return resultJson;
    }
}
