/*
 * Hosts a TbsReaderView that fills this frame and opens local documents in it. Every constructor
 * chains to the three-argument one, which builds the reader with this view as its callback and
 * adds it at full size. openFile takes the extension from the path and asks the reader through
 * preOpen whether it can show that type. Only if it can does it pass a Bundle holding the file
 * path and a temp directory. stopReader forwards onStop to the reader when one exists.
 */
package com.valrivel.lib_web.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import app.push.util.Logger2;

/**
 *desc: 基于腾讯X5开源库的文件展示
 */
public class FileReaderView extends FrameLayout implements TbsReaderView.ReaderCallback {
    public TbsReaderView readerView;
    public Context context;

    public FileReaderView(Context context) {
        this(context, null);
    }


    public FileReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readerView = createReaderView(context);
        addView(readerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The context is kept so openFile can build a new reader if the field has been set to
        // null.
        this.context = context;
    }


    private TbsReaderView createReaderView(Context context) {
        return new TbsReaderView(context, this);
    }


    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
    }

    /**
     * Returns the text after the last dot, or "" for a null or empty path or one with no dot; e.g.
     * "/sdcard/docs/report.pdf" gives "pdf", while "/sdcard/a.b/report" gives "b/report" because
     * the last dot sits in a folder name.
     */
    private String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) return "";
        int index = path.lastIndexOf('.');
        if (index > -1) {
            return path.substring(index + 1);
        }
        return "";
    }

    /**
     * 打开文件
     *
     * @param filePath 文件路径
     */
    public void openFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("filePath", filePath);
                // The temp directory handed to the reader is the external storage root followed by
                // "/TbsReaderTemp".
                bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp");

                if (readerView == null) {
                    readerView = createReaderView(context);
                }

                // The reader is asked about the extension first; when preOpen returns false the
                // file is not opened and nothing is reported.
                boolean canOpen = readerView.preOpen(getFileExtension(filePath), false);

                if (canOpen) {
                    readerView.openFile(bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger2.log("TAG文件路径无效！");
        }
    }

    public void stopReader() {
        // Does nothing while the reader field is null.
        if (readerView != null) {
            readerView.onStop();
        }
    }
}
