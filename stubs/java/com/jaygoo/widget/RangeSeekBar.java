package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for RangeSeekBar (the library is not served): a single-thumb bar over a float range,
 * built on the framework SeekBar. The value is the left value; the right value is the range's end.
 */
public class RangeSeekBar extends SeekBar {
    private static final int STEPS = 1000;
    private float min = 0;
    private float max = 100;
    private float value;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(STEPS);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    value = min + (max - min) * progress / STEPS;
                    notifyChanged(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(RangeSeekBar.this, true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(RangeSeekBar.this, true);
                }
            }
        });
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        setProgress(value);
    }

    public void setProgress(float value) {
        this.value = Math.max(min, Math.min(max, value));
        super.setProgress(max > min ? Math.round((this.value - min) / (max - min) * STEPS) : 0);
        notifyChanged(false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private void notifyChanged(boolean fromUser) {
        if (listener != null) {
            listener.onRangeChanged(this, value, max, fromUser);
        }
    }
}
