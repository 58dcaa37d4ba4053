/*
 * Retrofit endpoints for the contact module, all routed by their Domain-Name header to the host
 * registered as "contact_domain". Each one takes the full Authorization header value from its
 * caller. ContactService builds it as "Bearer " plus the access token.
 */
package app.contact.api;

import com.solrino.contact.bean.request.OrgReqResult;
import com.solrino.contact.bean.request.OrgUserListReqResult;
import com.solrino.contact.bean.request.QueryUserResult;
import com.solrino.contact.bean.request.StuParentListReqResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ContactApi {

  @GET("gw/ucsapi/isch-c/v1/org/school/myorg")
  @Headers("Domain-Name: contact_domain")
  Observable<OrgReqResult> getOrgTree(@Header("Authorization")
                                             String token, @Query("orgDataVersion") String orgDataVersion);

  /**
   * Form-encoded, so orgId goes in the request body as a form field rather than in the query
   * string.
   */
  @FormUrlEncoded
  @POST("gw/ucsapi/isch-c/v1/org/school/teacher/class/student_parent/myorguser")
  @Headers("Domain-Name: contact_domain")
  Observable<StuParentListReqResult> getStudentParents(
          @Header("Authorization") String token, @Field("orgId") String orgId);

  /**
   * The caller builds the whole JSON or other body; this method only attaches the token.
   */
  @POST("gw/ucsapi/isch-c/v1/org/school/user/myorguser")
  @Headers("Domain-Name: contact_domain")
  Observable<OrgUserListReqResult> getOrgUserList(@Header("Authorization") String token, @Body RequestBody request);

  /**
   * The user name is sent as the "name" query parameter.
   */
  @GET("gw/ucsapi/isch-c/v1/userinfo")
  @Headers("Domain-Name: contact_domain")
  Observable<QueryUserResult> queryUser(@Header("Authorization") String token, @Query("name") String userName);
}
