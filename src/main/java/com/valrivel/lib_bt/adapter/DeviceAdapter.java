/*
 * Shows stored Bluetooth devices in a RecyclerView, one row per BdDevice with its name, its MAC
 * and a connect button. The adapter reads the caller's list directly, so changes to that list
 * appear only after the caller notifies the adapter. Tapping the button of an unconnected device
 * passes its MAC to the hosting TemperatureActivity, so that activity must be the context given to
 * the constructor.
 */
package com.valrivel.lib_bt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrivel.lib_bt.R;
import com.valrivel.lib_bt.activity.TemperatureActivity;
import com.valrivel.lib_bt.db.bean.BdDevice;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and read colours, and on click it is cast to TemperatureActivity; any
     * other context type makes the click throw ClassCastException.
     */
    public Context context;
    /**
     * Held by reference, not copied; a null list counts as zero rows.
     */
    public List<BdDevice> devices;

    public DeviceAdapter(Context context, List<BdDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices==null?0:devices.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_list, null);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView passes a position below getItemCount, so this get stays in range as long as
        // the list and the reported count agree.
        BdDevice device = devices.get(position);
        if(holder instanceof DeviceViewHolder)
        {
            ((DeviceViewHolder) holder).nameView.setText(device.getbName());
            ((DeviceViewHolder) holder).macView.setText(device.getMac());
            // Both branches set text, background, colour and clickability because a recycled
            // holder keeps what the previous row set; without the full reset a connected row could
            // keep the blue connect look.
            if(device.isConnect())
            {
                ((DeviceViewHolder) holder).connectView.setText("已连接");
                ((DeviceViewHolder) holder).connectView.setBackgroundResource(R.drawable.bg_rect_grey_with_corner);
                ((DeviceViewHolder) holder).connectView.setTextColor(context.getResources().getColor(R.color.text_grey));
                ((DeviceViewHolder) holder).connectView.setClickable(false);
            }
            else
            {
                ((DeviceViewHolder) holder).connectView.setText("连接");
                ((DeviceViewHolder) holder).connectView.setBackgroundResource(R.drawable.bg_rect_blue_line_with_corner);
                ((DeviceViewHolder) holder).connectView.setTextColor(context.getResources().getColor(R.color.bg_blue));
                ((DeviceViewHolder) holder).connectView.setClickable(true);
                ((DeviceViewHolder) holder).connectView.setOnClickListener(new View.OnClickListener() {
                    // A new listener is made on each bind, so it captures this row's device;
                    // rebinding the holder replaces it.
                    @Override
                    public void onClick(View v) {
                        ((TemperatureActivity)context).connectDevice(device.getMac());
                    }
                });
            }
        }
    }

    /**
     * Looks up the three row TextViews once per inflated row so that binding needs no findViewById
     * calls.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView,macView,connectView;
        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvBdName);
            macView = itemView.findViewById(R.id.tvBdMac);
            connectView = itemView.findViewById(R.id.tvConnect);
        }
    }
}
