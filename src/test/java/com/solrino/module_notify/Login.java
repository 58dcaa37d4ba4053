package com.solrino.module_notify;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrino.login.Flow;
import com.valrivel.lib_base.config.AppConfig;

import java.util.Base64;

import app.message.data.MessageRepository;
import app.notify.data.NotifyRepository;
import app.share.SignedIn;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The stand-in server with a user signed in through the app's services (SignedIn), in the teacher
 * app or the family app; also notices sent on the server directly.
 */
public class Login extends Flow {
    public Login(String user, String password, boolean teacherApp) throws Exception {
        SignedIn.as(url, user, password);
        NotifyRepository.INSTANCE = null;
        MessageRepository.INSTANCE = null;
        AppConfig.getInstance().config(new AppConfig.DefaultConfig() {
            @Override
            public boolean isTeacherApp() {
                return teacherApp;
            }
        });
    }

    @Override
    public void close() throws Exception {
        SignedIn.out();
        AppConfig.getInstance().config(new AppConfig.DefaultConfig());
        super.close();
    }

    /** Sends a message as another user, straight to the server (form fields of the publish call). */
    public String send(String user, String password, String... fields) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String rand = json(http, new Request.Builder().url(url + "/gw/ucsapi/sso/auth/rand/app?appId=test")).getAsJsonObject("data").get("rand").getAsString();
        String token = json(http, new Request.Builder().url(url + "/gw/ucsapi/sso/oauth/token?username=" + user + "&password=" + password)
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(("test:" + rand).getBytes("UTF-8")))
                .post(new FormBody.Builder().build())).get("access_token").getAsString();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return json(http, new Request.Builder().url(url + "/gw/mcsapi/mcs/message/v1").header("Authorization", "Bearer " + token)
                .post(form.build())).getAsJsonObject("data").get("msg_id").getAsString();
    }

    private static JsonObject json(OkHttpClient http, Request.Builder request) throws Exception {
        return JsonParser.parseString(http.newCall(request.build()).execute().body().string()).getAsJsonObject();
    }
}
