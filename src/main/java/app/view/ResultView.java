package app.view;

import d.c.a.a.c.f.e_2;

/**
 * onSubmit is called after a successful submit and carries no result data.
 */
public interface ResultView extends e_2 {

    // 提交成功
    void onSubmit();
}
