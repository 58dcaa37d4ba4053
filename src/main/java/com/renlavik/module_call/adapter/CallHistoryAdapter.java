/*
 * Turns call-record entries into item_call rows. Each row shows the contact name, or the calling
 * number when the name is empty, then a time line built by formatCallInfo, then a coloured status
 * label chosen from the string code in if_accept. formatCallInfo compares the record's day with
 * today's date to choose a time-only or a date-plus-time prefix. It appends a talk duration from
 * formatDuration only for codes "1" and "4". addRecords appends a batch through the base adapter's
 * addData, one item at a time.
 */
package com.renlavik.module_call.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.renlavik.module_call.R;
import com.renlavik.module_call.bean.CallRecordsBean;
import com.renlavik.module_call.databinding.ItemCallBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CallHistoryAdapter extends BaseQuickAdapter<CallRecordsBean.DataBean, BaseDatabindingViewHolder<ItemCallBinding>> {


    /**
     * Every row inflates R.layout.item_call, so the holder's ItemCallBinding must match that
     * layout.
     */
    public CallHistoryAdapter() {
        super(R.layout.item_call);
    }

    @Override
    public void convert(@NonNull BaseDatabindingViewHolder<ItemCallBinding> callViewHolder, CallRecordsBean.DataBean dataBean) {
        ItemCallBinding binding = callViewHolder.getBinding();
        // A null record leaves the recycled row's previous text and colours untouched.
        if(dataBean != null) {
            String name = dataBean.getName();
            //根据联系人备注展示显示，若未备注，则展示号码
            if(!TextUtils.isEmpty(name)) {
                binding.tvCallingName.setText(name);
            } else {
                binding.tvCallingName.setText(dataBean.getCalling_number());
            }
            // formatCallInfo runs before the status switch, so a null if_accept throws
            // NullPointerException there, as any switch on a null String does.
            binding.tvDate.setText(formatCallInfo(dataBean.getCalling_at(), dataBean.getDay(), dataBean.getCalling_int(), dataBean.getIf_accept()));
            // Codes "-1", "2" and "3" give a red unanswered label, "0" gives a black rejected
            // label, and "1" and "4" give a black answered label.
            switch (dataBean.getIf_accept()) {
                case "-1":
                    binding.tvStatus.setTextColor(context.getResources().getColor(R.color.red));
                    binding.tvStatus.setText("未接听");
                    break;
                case "0":
                    binding.tvStatus.setTextColor(context.getResources().getColor(R.color.black));
                    binding.tvStatus.setText("已拒绝");
                    break;
                case "1":
                    binding.tvStatus.setTextColor(context.getResources().getColor(R.color.black));
                    binding.tvStatus.setText("已接听");
                    break;
                case "2":
                    binding.tvStatus.setTextColor(context.getResources().getColor(R.color.red));
                    binding.tvStatus.setText("未接听");
                    break;
                case "3":
                    binding.tvStatus.setTextColor(context.getResources().getColor(R.color.red));
                    binding.tvStatus.setText("未接听");
                    break;
                case "4":
                    binding.tvStatus.setTextColor(context.getResources().getColor(R.color.black));
                    binding.tvStatus.setText("已接听");
                    break;
                // Unknown codes clear the text but set no colour, so the view keeps whatever
                // colour it last had.
                default:
                    binding.tvStatus.setText("");
                    break;
            }
        }

    }
    /**
     * calling is seconds since the epoch and arrives as a long, so calling * 1000 is done in long
     * arithmetic. Both formats use the device's default time zone.
     */
    private String formatCallInfo(long calling, String day, int callingInt, String if_accept){
        long currentTimeMillis = System.currentTimeMillis();
        //获取当前时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        String callInfo = "";
        String formatDuration = null;
        // Only codes "1" and "4" yield a duration. Every other code, known or not, gives an empty
        // string, which drops the duration suffix below.
        switch (if_accept) {
            case "-1":
                formatDuration = "";
                break;
            case "0":
                formatDuration = "";
                break;
            case "1":
                formatDuration = formatDuration(callingInt);
                break;
            case "2":
                formatDuration = "";
                break;
            case "3":
                formatDuration = "";
                break;
            case "4":
                formatDuration = formatDuration(callingInt);
                break;
            default:
                formatDuration = "";
                break;
        }
        // Example: if day equals today's yyyy-MM-dd text, a call at 14:05 lasting 125 seconds with
        // code "1" gives "14:05  通话时长：2分5秒". On any other day the same call gives day, two spaces,
        // then that text.
        if(sdf.format(new Date(currentTimeMillis)).equals(day)){
            callInfo = sdf1.format(new Date(calling * 1000)) + ("".equals(formatDuration) ? "" : "  通话时长：" + formatDuration);
        }else {
            callInfo = day + "  " + sdf1.format(new Date(calling * 1000)) + ("".equals(formatDuration) ? "" : "  通话时长：" + formatDuration);
        }
        return callInfo;
    }

    /**
     * Formats seconds without zero padding: 30 gives 30秒, 125 gives 2分5秒, 3725 gives 1时2分5秒.
     * Minutes are split into hours only when they reach 60.
     */
    private String formatDuration(int duration){
        //判断时长，已秒为单位
        Integer hour = 0;
        Integer minute;
        Integer second;
        if(duration >= 60) {
            //超过一分钟，拆分为分和秒
            minute = duration / 60;
            second = duration % 60;
            if(minute >= 60) {
                //超过一小时，再拆分出小时
                hour = minute / 60;
                minute = minute % 60;
            }
        } else {
            // Below one minute the minute count is copied from hour, which is still 0, so 45 gives
            // 45秒 and 0 gives 0秒.
            second = duration;
            minute = hour;
        }
        String str = "";
        if (hour > 0) {
            str += hour + "时";
        }
        if (minute > 0) {
            str += minute + "分";
        } else if (minute == 0 && hour > 0) {
            str += minute + "分";
        }
        str += second + "秒";
        return str;
    }

    /**
     * Items are added in list order, and a null list throws NullPointerException in the loop.
     */
    public void addRecords(List<CallRecordsBean.DataBean> records){
        for (CallRecordsBean.DataBean dataBean : records) {
            addData(dataBean);
        }
    }

}
