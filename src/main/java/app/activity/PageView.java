package app.activity;

/**
 * A page's setup and state hooks, as the MVVM bases call them: BaseActivity and BaseFragment give
 * each a default, the pages override what they use.
 */
public interface PageView {

    void initSystemBar();

    void setupPage();

    void hideLoading();

    void setupObservers();

    void hideLoadingPopup();

    void showLoadingPopup(String message);
}
