package app.chat.api;

import com.solrino.chat.bean.ChatMsgResult;
import com.solrino.chat.bean.SendMsgResult;

import e.a.z;

import k.c0;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ChatApi {

  /**
   * Both endpoints are tagged chat_domain, the key ChatService registers the portal URL under.
   */
  @POST("/uxinapi/v1.0/handler/get_saingle_chat")
  @Headers("Domain-Name: chat_domain")
  z<ChatMsgResult> getSingleChatList(@Body c0 paramRequest);

  @POST("/uxinapi/v1.0/handler/send_single_chat")
  @Headers("Domain-Name: chat_domain")
  z<SendMsgResult> sendSingleChat(@Body c0 paramRequest);

}
