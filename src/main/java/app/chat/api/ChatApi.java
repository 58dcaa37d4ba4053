package app.chat.api;

import com.solrino.chat.bean.ChatMsgResult;
import com.solrino.chat.bean.SendMsgResult;
import com.valrivel.lib_base.bean.UploadSignBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ChatApi {

  /**
   * The endpoints are tagged chat_domain, the key ChatService registers the portal URL under.
   */
  @POST("/uxinapi/v1.0/handler/get_saingle_chat")
  @Headers("Domain-Name: chat_domain")
  Observable<ChatMsgResult> getSingleChatList(@Body RequestBody paramRequest);

  @POST("/uxinapi/v1.0/handler/send_single_chat")
  @Headers("Domain-Name: chat_domain")
  Observable<SendMsgResult> sendSingleChat(@Body RequestBody paramRequest);

  /**
   * The file service's sign for an upload or a download of one rcode (timestamp, rcode, appId, app).
   */
  @GET("/appnass/v1/sign")
  @Headers("Domain-Name: chat_domain")
  Observable<UploadSignBean> getSign(@QueryMap Map<String, String> params);
}
