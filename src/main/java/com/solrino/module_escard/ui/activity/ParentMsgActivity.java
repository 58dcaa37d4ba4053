/*
 * Shows a parent's messages to the student's device and lets the parent send new ones and resend
 * failed ones. The messages list backs the adapter. loadMessages fills it from the local database
 * on a background thread. sendMsg and a resend tap both go through addMessage, which appends the
 * entry, scrolls to it and calls sendDeviceMessage. The send result is written into the entry's
 * retries field, 1 for success and -1 for failure, and saveToDatabase then updates the row with
 * the same event id or inserts a new one. Database writes run on a single-thread executor created
 * in the constructor and shut down in onDestroy.
 */
package com.solrino.module_escard.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrino.module_escard.R;
import com.solrino.module_escard.bean.TelpoDeviceMessage;
import com.solrino.module_escard.databinding.EscardActivityParentMsgBinding;
import com.solrino.module_escard.ui.adapter.ListParentMsgAdapter;
import com.valrivel.lib_base.base.BaseActivity;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.push.util.Logger2;
import app.router.RouterHelper;
import app.view.UserView;
import app.storage.DatabaseHelper;
import app.util.UserInfoHelper;
import app.contact.dao.ParentMsgDao;
import app.storage.model.EventEntry;
import app.util3.ToastUtils;
import app.escard.repository.EscardRepositoryImpl;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

@Route(path = "/EsCard/ParentMsgActivity")
public class ParentMsgActivity extends BaseActivity {

    public EscardActivityParentMsgBinding binding;
    public ListParentMsgAdapter adapter;
    /**
     * Shared with the adapter, so each change is followed by a notify call. Every mutation happens
     * on the UI thread: loadMessages posts its addAll there, and addMessage runs from click
     * handlers.
     */
    public List<EventEntry> messages;//保存聊天消息

    /**
     * A single thread keeps database writes in submission order, so a later result for the same
     * message is not overwritten by an earlier one.
     */
    public ExecutorService executor;
    public ParentMsgDao repository;

    public ParentMsgActivity() {
        // The DAO and executor are created in the constructor, so both exist before onCreate runs.
        repository = DatabaseHelper.getDatabase().getParentMsgDao();
        executor = Executors.newSingleThreadExecutor();
    }


    /**
     * 保存到本地
     */
    private void saveToDatabase(EventEntry msgEvent) {

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Looks up by event id. A resent message keeps its id, so the existing row gets
                // the new time and retries instead of a duplicate row.
                List<EventEntry> events = repository.findByMsgId(msgEvent.getEventId());
                if (events.size() > 0) {
                    // 有相同消息，则表示为重新发送，不添加新数据，做数据替换
                    EventEntry event = events.get(0);
                    event.setCreatedAt(msgEvent.getCreatedAt());
                    event.setRetries(msgEvent.getRetries());
                    repository.update(event);
                } else {
                    repository.insert(msgEvent);
                }
            }
        };
        // A send result can arrive after onDestroy has shut the executor down, and execute would
        // then reject the task. The save falls back to a fresh thread instead.
        if (executor.isShutdown()) {
            new Thread(task).start();
        } else {
            executor.execute(task);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops new submissions but still lets queued saves finish.
        executor.shutdown();
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.escard_activity_parent_msg);

        // 初始化标题栏
        initTitleBar(this);

        // The title bar is hidden right after initialisation; setTitle below only sets the text.
        getTitleBar().setVisibility(View.GONE);

        setTitle("家长留言");
        messages = new ArrayList<>();
        // The adapter holds this same list, so the list must exist before the adapter is built.
        adapter = new ListParentMsgAdapter(messages);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setAdapter(adapter);

        loadMessages();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter base, View view, int position) {

                // Only taps on the send-state icon trigger a resend.
                if (view.getId() == R.id.igvSendState) {

                    EventEntry item = (EventEntry) base.getItem(position);
                    // 重新发送更新下事件发送时间，统一新的消息
                    item.setCreatedAt(System.currentTimeMillis());
                    // A retries value of 0 marks the entry as pending until sendDeviceMessage sets
                    // 1 or -1 from the result.
                    item.setRetries(0);

                    // 先删除掉原先的
                    messages.remove(item);
                    // Removing the entry and appending it again moves the resent message to the
                    // end of the list, matching its new time.
                    base.notifyItemRemoved(position);

                    // 添加回去
                    addMessage(item);
                }

            }
        });
    }


    /**
     * 在线程中加载消息
     */
    private void loadMessages() {

        ParentMsgDao dao = DatabaseHelper.getDatabase().getParentMsgDao();

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                // The database is read on this thread; the list is filled, the adapter refreshed
                // and the view scrolled to the newest message on the UI thread.
                List<EventEntry> events = dao.getAll();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The rows are appended after any entries already present in the list.
                        messages.addAll(events);
                        adapter.notifyDataSetChanged();
                        binding.recyclerView.scrollToPosition(messages.size() - 1);
                    }
                });
            }
        };

        thread.start();
    }


    private void addMessage(EventEntry msgEvent) {
        messages.add(msgEvent);
        adapter.notifyItemInserted(messages.size() - 1);
        // The input is cleared on every add, including resends that did not come from the text
        // field.
        binding.etInput.setText("");
        binding.recyclerView.scrollToPosition(messages.size() - 1);

        // 发送
        sendDeviceMessage(msgEvent);
    }

    /**
     * 获取学生信息
     *
     * @return studentDetail|null
     */
    public StudentDetailInfo getStudentInfo() {
        UserView service =
            (UserView) RouterHelper.getService("/router_module_login/service_login");
        if (service != null) {
            return service.getStudentDetail();
        }

        // When no service is found an empty StudentDetailInfo is returned, so the null check in
        // sendDeviceMessage only catches a null from getStudentDetail.
        return new StudentDetailInfo();
    }

    /**
     * 推送消息到学生设备
     *
     * @param msgEvent msgEvent
     */
    public void sendDeviceMessage(EventEntry msgEvent) {

        StudentDetailInfo studentDetail = getStudentInfo();

        if (studentDetail == null) {
            ToastUtils.showToast("缺少学生信息");
            return;
        }

        String relationShip = UserInfoHelper.getRealName();

        TelpoDeviceMessage msg = new TelpoDeviceMessage();
        // Targets the single device identified by the student's getPatCard value.
        msg.setImeis(new String[]{studentDetail.getPatCard()});
        msg.setSenderNumber("");
        msg.setRelationShip(relationShip);
        // The entry's name is the message text typed by the parent.
        msg.setSmsContent(msgEvent.getName());

        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // adapter notify calls in them are safe to make from there.
        EscardRepositoryImpl.getInstance()
            .sendDeviceMessage(msg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(@NotNull Disposable d) {

                }

                @Override
                public void onNext(@NotNull ResponseBody responseBody) {
                    try {
                        // The body can be read only once, so it is read into a string before
                        // parsing.
                        String json = responseBody.string();

                        // With an empty body the retries value stays unchanged and nothing is
                        // saved.
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            // optInt returns 0 when "code" is absent, so such a body is treated as
                            // a successful send.
                            int code = jsonObject.optInt("code");
                            // 发送成功
                            if (code == 0) {
                                msgEvent.setRetries(1);
                            } else {
                                // 发送失败
                                msgEvent.setRetries(-1);
                            }

                            adapter.notifyDataSetChanged();
                            saveToDatabase(msgEvent);
                        }
                    } catch (Exception e) {
                        // A parse failure only prints the trace; the entry keeps its pending state
                        // and is not saved.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(@NotNull Throwable e) {
                    Logger2.log("sendDeviceMessage:onError:" + e.getMessage());
                    // A transport error is shown to the user and stored as a failed send, which
                    // makes the entry eligible for a resend tap.
                    ToastUtils.showToast("发送失败");
                    // 发送失败
                    msgEvent.setRetries(-1);
                    adapter.notifyDataSetChanged();
                    saveToDatabase(msgEvent);
                }

                @Override
                public void onComplete() {
                    Logger2.log("sendDeviceMessage:onComplete:");
                }
            });
    }


    /**
     * 点击发送
     *
     * @param view view
     */
    public void sendMsg(View view) {
        // Trimming means input made only of whitespace is rejected as empty.
        String input = binding.etInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToast("请输入内容");
            return;
        }

        // Builds a new entry from the trimmed text and the current time, then shows and sends it
        // through addMessage.
        addMessage(new EventEntry(input, System.currentTimeMillis()));
    }
}
