/*
 * Contract for the notify module's server calls: publishing a notice with caller-given headers and
 * a form body, listing receivers, paging the notice list, marking a notice read, and loading
 * template contents and template types.
 */
package app.notify.data;

import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.bean.MouldTypeBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.bean.PublishResultBean;
import com.valrivel.common.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.FormBody;

/**
 * 获取通知相关数据
 */
public interface NotifyDataSource {

    Observable<PublishResultBean> publish(Map<String, String> maps, FormBody body);

    Observable<NotifyReceiverBean> getReceivers(Map<String, String> map);

    /**
     * page is passed through as a string; the repository fixes the message type itself.
     */
    Observable<NotifyBean> getNotifyList(String page);

    Observable<BaseResponse> markRead(String id);

    Observable<MouldContentBean> getMouldContent(String pid, String page);

    Observable<MouldTypeBean> getMouldTypes(String usertype);
}
