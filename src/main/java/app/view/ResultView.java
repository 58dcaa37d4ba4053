package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * onSubmit is called after a successful submit and carries no result data.
 */
public interface ResultView extends IProvider {

    // 提交成功
    void onSubmit();
}
