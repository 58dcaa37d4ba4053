/*
 * Gates app use on privacy consent, which is stored as a boolean in PrefsUtils. If consent is
 * missing, a popup shows the policy topic and text. The text comes from cached JSON, or from the
 * built-in defaults when none is cached. Confirming stores consent, and cancelling finishes the
 * activity. The class also wraps a permission check and Umeng SDK setup.
 */
package app.login.privacy;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrino.login.bean.UserPrivacyEntity;
import com.solrino.login.ui.view.UserPrivacyPopupView;

import app.umeng.share.UmengInit;
import app.util3.JsonUtils;
import app.util3.PrefsUtils;
import app.util3.PermissionUtils;
import com.lxj.xpopup.XPopup;

public class PrivacyManager {
  public static final String PRIVACY_VERSION_KEY = "user_privacy_version";
  public static final String PRIVACY_ALLOWED_KEY = "user_privacy_allowed";
  public static final String PRIVACY_KEYWORD = "20190918"; //用户隐私版本号
  public static final String PRIVACY_TOPIC = "用户服务条款与隐私保护";
  public static final String PRIVACY_DESCRIPTION =
    "我们于前述时间更新了<a href=\\\"http://cms.edu-platform.example/A01/protect/pravite.html\\\"><b>《用户隐私保护政策》</b></a>的相关内容。<b>本次更新的内容主要包括：</b>\\\\n" +
      "<b>1、增加了我们公司的基本情况；</b>\\\\n" +
      "<b>2、增加了《用户隐私保护政策》内容目录；</b>\\\\n" +
      "<b>3、增加了“如何联系我们”内容，更为具体地阐述了我们的联系通道；</b>\\\\n" +
      "<b>4、修订了我们如何收集和使用您的个人信息内容；修订了您对个人信息享有的控制权限。</b>\\\\n" +
      "请您在使用/继续使用示例教育平台的产品与/或服务前仔细阅读和充分理解全文，并在同意全部内容后使用/继续使用。";
  public static volatile PrivacyManager instance;
  /**
   * Loaded lazily by getPrivacyEntity and kept for later calls.
   */
  public UserPrivacyEntity privacyEntity;


  public static PrivacyManager getInstance() {
    if (instance == null) {
      synchronized (PrivacyManager.class) {
        instance = new PrivacyManager();
      }
    }
    return instance;
  }

  public void checkPrivacy(Activity activity) {
    // An unset flag reads as false, so the dialog shows until the user confirms.
    if (!getInstance().isPrivacyAllowed()) {
      showPrivacyDialog(activity, getInstance().getPrivacyEntity());
    }
  }

  public boolean requestPermissions(Activity activity, String[] permissions) {
    boolean hasResult = false;
    // Returns false for null or empty permissions, or when the check throws. Otherwise it returns
    // the result of hasPermissions.
    if (permissions != null && permissions.length > 0) {
      try {
        hasResult = PermissionUtils.getInstance().hasPermissions(activity, permissions);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return hasResult;
  }

  public UserPrivacyEntity getPrivacyEntity() {
    // A null result, such as from JSON that fails to parse, is loaded again on the next call.
    if (privacyEntity == null) {
      privacyEntity = loadPrivacyEntity();
    }
    return privacyEntity;
  }

  private UserPrivacyEntity loadPrivacyEntity() {
    UserPrivacyEntity entity = null;
    // load from local cache
    String json = PrefsUtils.getInstance().getString(PRIVACY_VERSION_KEY);
    if (TextUtils.isEmpty(json)) {
      entity = new UserPrivacyEntity();
      entity.setKeywords(PRIVACY_KEYWORD);
      entity.setTopic(PRIVACY_TOPIC);
      // At runtime the constant holds `\"` and `\\n`. The first replace turns each `\\n` into
      // `<br>`, then the second removes the leftover backslashes, turning `\"` into `"`. Doing it
      // the other way round would leave a bare n where each line break should be.
      entity.setDescription(
        PRIVACY_DESCRIPTION.replace("\\\\n", "<br>").replace("\\", ""));
    } else {
      try {
        // If parsing fails, the method returns null.
        entity = new Gson().fromJson(json, UserPrivacyEntity.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return entity;
  }

  private void savePrivacyEntity(UserPrivacyEntity entry) {
    String json = JsonUtils.toJson(entry);
    PrefsUtils.getInstance().putString(PRIVACY_VERSION_KEY, json);
  }

  private void showPrivacyDialog(Activity activity, UserPrivacyEntity entity) {
    final UserPrivacyPopupView popupView = new UserPrivacyPopupView(activity);
    popupView.setTitleAndContent(entity.getTopic(), entity.getDescription());
    popupView.setConfirmText("确定");
    popupView.setCancelText("取消");
    // Confirm dismisses the popup and saves consent. Cancel finishes the activity without saving,
    // so the dialog appears again on the next check.
    popupView.setListeners(() -> {
        popupView.dismiss();
        setPrivacyAllowed(true);
      }, () -> {
        activity.finish();
      });

    // Back presses and outside touches are ignored, so only the two buttons close the popup.
    new XPopup.Builder(activity)
      .isDestroyOnDismiss(true)
      .dismissOnBackPressed(false)
      .dismissOnTouchOutside(false)
      .asCustom(popupView).show();
  }

  public boolean isPrivacyAllowed() {
    return PrefsUtils.getInstance().getBoolean(PRIVACY_ALLOWED_KEY, false);
  }

  public void setPrivacyAllowed(Boolean allowed) {
    PrefsUtils.getInstance().putBoolean(PRIVACY_ALLOWED_KEY, allowed);
  }

  /**
   * Delegates SDK setup to UmengInit.
   */
  public void initSdk(Application application) {
    UmengInit.initSdk(application);
  }
}
