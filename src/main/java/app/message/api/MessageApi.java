package app.message.api;

import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_db.entity.MessageEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 消息模块
 */
public interface MessageApi {

    /**
     * 获取消息列表
     */
    @Headers("Domain-Name: portal_url")
    @GET("/gw/mcsapi/mcs/user/msg/page/v1")
    Observable<BaseRequestBean<List<MessageEntity>>> fetchMessages(@Header("Authorization") String authorization,
                                                          @Query("msgType") String msgType, @Query("size") int size);
}
