package app.notify.api;

import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.bean.MouldTypeBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.bean.PublishResultBean;
import com.valrivel.common.network.beans.BaseResponse;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.UploadSignBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 通知相关接口
 */
public interface NotifyApi {

    /**
     * 发布通知
     */
    @Headers("Domain-Name: portal_url")
    @POST("/gw/mcsapi/mcs/message/v1")
    Observable<PublishResultBean> publish(@HeaderMap Map<String, String> maps, @Body FormBody body);

    /**
     * 获取通知列表
     */
    @Headers("Domain-Name: portal_url")
    @GET("/gw/mcsapi/mcs/user/msg/page/v1")
    Observable<NotifyBean> getNotifyList(@Header("Authorization") String authorization,
                                @Query("page") String page, @Query("msgType") String msgType);

    /**
     * 标记已读
     */
    @Headers("Domain-Name: portal_url")
    @POST("/gw/mcsapi/mcs/user/read/v1")
    Observable<BaseResponse> markRead(@Header("Authorization") String authorization, @Query("id") String id);

    /**
     * 获取已读用户列表
     */
    @Headers("Domain-Name: portal_url")
    @GET("/gw/mcsapi/mcs/sent/read/user/v1")
    Observable<NotifyReceiverBean> getReceiverList(@Header("Authorization") String authorization,
                                          @QueryMap Map<String, String> map);

    /**
     * 获取模板内容
     */
    @Headers("Domain-Name: portal_url")
    @GET("/gw/mcsapi/mcs/tpl/v1")
    Observable<MouldContentBean> getMouldContent(@Query("pid") String pid, @Query("page") String page);

    /**
     * 获取模板类型
     */
    @Headers("Domain-Name: portal_url")
    @GET("/gw/mcsapi/mcs/tpl/type/v1")
    Observable<MouldTypeBean> getMouldTypes(@Query("usertype") String usertype);

    /**
     * 文件服务签名（timestamp, rcode, appId, app）
     */
    @Headers("Domain-Name: portal_url")
    @GET("/appnass/v1/sign")
    Observable<UploadSignBean> getSign(@QueryMap Map<String, String> map);

    /**
     * 提醒未读用户
     */
    @Headers("Domain-Name: portal_url")
    @POST("/gw/mcsapi/mcs/sent/remind/v1")
    Observable<BaseRequestBean<Object>> remindUnread(@Header("Authorization") String authorization, @Query("msgId") String msgId);
}
