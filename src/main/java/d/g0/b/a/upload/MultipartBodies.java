/*
 * Builds multipart/form-data request bodies for uploads: text fields from a map plus one or more
 * file parts, all named by FILE_PART_NAME. File content streams through ProgressRequestBody, so
 * upload progress reaches a ProgressObserver.
 */
package d.g0.b.a.upload;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class MultipartBodies {
    /**
     * 文件上传字段
     */
    public static final String FILE_PART_NAME = "uploadfile";

    /**
     * 构建单个文件MultipartBody
     *
     * @param file    文件
     * @param params  表单字段
     */
    public static MultipartBody singleFileBody(File file, Map<String, String> params, RequestBody wrapper) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
            builder.addFormDataPart(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        // The file supplies only the part's filename. Its bytes come from wrapper, so progress
        // goes to whatever observer the wrapper was built with.
        builder.addFormDataPart(FILE_PART_NAME, file.getName(), wrapper);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 构建多文件MultipartBody
     *
     * @param list     文件列表
     * @param params   表单字段
     * @param observer 进度监听
     */
    public static MultipartBody multiFileBody(List<File> list, Map<String, String> params, ProgressObserver<ResponseBody> observer) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Each file gets its own ProgressRequestBody sharing one observer, and each counts only
        // its own bytes, so percentages restart per file. With files of 100 and 300 bytes, the
        // first ends at 100 and the second then reports 50 at 150 bytes.
        for (int i = 0; i < list.size(); i++) {
            ProgressRequestBody body = new ProgressRequestBody(list.get(i), observer);
            builder.addFormDataPart(FILE_PART_NAME, list.get(i).getName(), body);
        }
        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
            builder.addFormDataPart(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
