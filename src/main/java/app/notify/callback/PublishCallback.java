/*
 * Receives the picture selector's result for PublishNotifyActivity. The chosen media become the
 * new value of the activity's view model media list, reached through accessViewModel. A cancel is
 * only logged.
 */
package app.notify.callback;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.solrino.module_notify.activity.PublishNotifyActivity;
import com.solrino.module_notify.viewmodel.PublishViewModel;

import app.push.util.Logger2;

import java.util.List;

public class PublishCallback implements OnResultCallbackListener<LocalMedia> {

    public final PublishNotifyActivity activity;

    public PublishCallback(PublishNotifyActivity activity) {
        this.activity = activity;
    }

    /**
     * setValue replaces the whole list, so the result must hold every picked item.
     */
    @Override
    public void onResult(List<LocalMedia> result) {
        ((PublishViewModel) PublishNotifyActivity.accessViewModel(activity)).getMediaList().setValue(result);
    }

    @Override
    public void onCancel() {
        Logger2.log("chooseImage onCancel");
    }
}
