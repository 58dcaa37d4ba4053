/*
 * Repository contract for the Weixin binding calls. Callers supply only the auth code for bind,
 * and each method returns an Observable that runs its request when subscribed.
 */
package app.me.repository;

import com.solrino.module_me.bean.BindStatusBean;
import com.valrivel.lib_base.bean.BaseRequestBean;

import io.reactivex.Observable;

public interface WeixinBindRepository {

    /**
     * 微信账号解绑
     */
    Observable<BaseRequestBean> unbind();

    /**
     * 微信绑定状态查询
     */
    Observable<BindStatusBean> getBindStatus();

    /**
     * 微信账号绑定
     */
    Observable<BaseRequestBean> bind(String authCode);
}
