package com.solrino.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z (and #) bar beside the member list: touching a letter reports it as selected and
 * shows it; lifting the finger reports null.
 */
public class CharIndexView extends View {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCharIndexChangedListener listener;
    private int current = -1;

    public CharIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
        paint.setColor(0xFF666666);
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getHeight() / (float) CHARS.length();
        for (int i = 0; i < CHARS.length(); i++) {
            canvas.drawText(CHARS.substring(i, i + 1), getWidth() / 2f, step * (i + 1) - step / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = getHeight() == 0 ? 0 : (int) (event.getY() / getHeight() * CHARS.length());
        index = Math.max(0, Math.min(CHARS.length() - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            current = -1;
            if (listener != null) listener.onIndexChanged(null);
        } else if (index != current) {
            current = index;
            if (listener != null) {
                listener.onIndexChanged(CHARS.substring(index, index + 1));
                listener.onCharSelected(CHARS.charAt(index));
            }
        }
        return true;
    }

    public interface OnCharIndexChangedListener {
        void onIndexChanged(String index);

        void onCharSelected(char aChar);
    }
}
