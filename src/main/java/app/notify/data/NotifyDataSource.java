package app.notify.data;

import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.bean.MouldTypeBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.bean.PublishResultBean;
import com.valrivel.common.network.beans.BaseResponse;

import e.a.z;

import java.util.Map;

import k.s;

/**
 * 获取通知相关数据
 */
public interface NotifyDataSource {

    /**
     * maps supplies all request headers. The repository adds no Authorization to publish.
     */
    z<PublishResultBean> publish(Map<String, String> maps, s body);

    z<NotifyReceiverBean> getReceivers(Map<String, String> map);

    /**
     * page is sent as a string. The repository always asks for msgType "1".
     */
    z<NotifyBean> getNotifyList(String page);

    z<BaseResponse> markRead(String id);

    z<MouldContentBean> getMouldContent(String pid, String page);

    z<MouldTypeBean> getMouldTypes(String usertype);
}
