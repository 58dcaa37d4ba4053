/*
 * Shows a centred business dialog made of an image, a close icon, a title, content text and one
 * button. The type field, set through setType, decides which parts appear: 1 shows title and
 * content, 2 adds the button, and 3 shows only content without the image. onCreate looks up the
 * views, wires clicks and then runs four bind steps that show or hide each part from the stored
 * values. Tapping the image or the button both reach the confirm listener, while the close icon
 * cancels and always dismisses.
 */
package com.valrivel.lib_widget.dialog.bizdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.valrivel.lib_widget.R;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Description: 专为业务对话框设计的{@link CenterPopupView 中间对话框}预留几个点击事件
 */
public class BusinessPopupView extends CenterPopupView implements View.OnClickListener {

    public BusinessPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * Views are looked up in onCreate, so they are null until the popup is created.
     */
    public ImageView imageView, cancelIcon;
    public Button confirmButton;
    public View dividerView;
    public TextView titleView, contentView;
    public CharSequence imageUrl;
    public OnCancelListener cancelListener;
    public OnConfirmListener confirmListener;
    /**
     * With the default -1, none of the type checks match, so title, content, divider and button
     * are all hidden and only the image can show.
     */
    public int type = -1;
    /**
     * These are instance fields compared against type by value; setType expects one of these
     * numbers.
     */
    public int TYPE_SINGLE = 1, TYPE_DOUBLE = 2, TYPE_TRIPLE = 3;//1 标题+内容, 2 标题+内容+按钮, 3 只有内容且不显示图片
    public CharSequence titleText;
    public CharSequence contentText;
    public CharSequence buttonText;
    /**
     * Colour string passed to Color.parseColor, for example "#FF3366", so it must be in a format
     * Android can parse.
     */
    public CharSequence buttonColor;


    /**
     * 0 keeps the default single-image layout; a custom layout must contain every id that onCreate
     * looks up.
     */
    public BusinessPopupView setLayoutId(int layoutId) {
        this.bindLayoutId = layoutId;
        return this;
    }


    public BusinessPopupView setButtonColor(CharSequence buttonColor) {
        this.buttonColor = buttonColor;
        return this;
    }

    public BusinessPopupView setButtonText(CharSequence buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public BusinessPopupView setImageUrl(CharSequence imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * Unlike the plain confirm dialog, cancel comes first and confirm second in this setter.
     */
    public BusinessPopupView setListeners(OnCancelListener cancelListener, OnConfirmListener confirmListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    public BusinessPopupView setType(int type) {
        this.type = type;
        return this;
    }

    public BusinessPopupView setContentText(CharSequence contentText) {
        this.contentText = contentText;
        return this;
    }

    public BusinessPopupView setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        return this;
    }


    @Override
    public int getImplLayoutId() {
        return bindLayoutId == 0 ? R.layout.widget_xpopup_single_image : bindLayoutId;
    }

    @Override
    public void onClick(View v) {
        if (v == cancelIcon) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        } else if (v == imageView) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        } else if (v == confirmButton) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        imageView = findViewById(R.id.iv_image);
        cancelIcon = findViewById(R.id.iv_cancel);
        confirmButton = findViewById(R.id.btn_popup);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        dividerView = findViewById(R.id.line_view);
        imageView.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Each step only reads the stored fields, so their order does not change the result.
        loadImage();
        bindConfirmButton();
        bindTitleView();
        bindContentView();


    }

    public void loadImage() {
        // The image is hidden when there is no URL or when the type is 3; otherwise Glide loads
        // the URL into it.
        if (TextUtils.isEmpty(imageUrl) || type == TYPE_TRIPLE) {
            imageView.setVisibility(GONE);
        } else {
            Glide.with(getContext()).load(imageUrl).into(imageView);
        }
    }

    public void bindConfirmButton() {
        // The background colour is applied whenever a colour is set, even if the button is hidden
        // below.
        if (!TextUtils.isEmpty(buttonColor)) {
            confirmButton.setBackground(createCornerDrawable(14, buttonColor));
        }
        // The button is shown only for type 2 and only when it has text.
        if (TextUtils.isEmpty(buttonText) || type != TYPE_DOUBLE) {
            confirmButton.setVisibility(GONE);
        } else {
            confirmButton.setText(buttonText);
        }
    }

    /**
     * Builds a solid rounded rectangle; setCornerRadii takes eight values, one x and one y radius
     * for each of the four corners, so every corner gets the same radius in pixels, for example 14
     * px here.
     */
    public static GradientDrawable createCornerDrawable(int cornerRadius, CharSequence color) {
        float[] radiusArray = new float[8];
        for (int index = 0, length = radiusArray.length; index < length; index++) {
            radiusArray[index] = cornerRadius;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radiusArray);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and a
        // null colour fails at toString, so callers check for empty text first.
        gradientDrawable.setColor(Color.parseColor(color.toString()));

        return gradientDrawable;
    }

    public void bindContentView() {
        // Content shows for all three types, so only an unknown type or empty text hides it.
        boolean isShowContent = (type == TYPE_SINGLE || type == TYPE_DOUBLE || type == TYPE_TRIPLE);
        if (TextUtils.isEmpty(contentText) || !isShowContent) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(contentText);
        }
    }

    public void bindTitleView() {
        // The title shows only for types 1 and 2, and the divider under it is hidden whenever the
        // title is.
        boolean isShowTitle = (type == TYPE_SINGLE || type == TYPE_DOUBLE);
        if (TextUtils.isEmpty(titleText) || !isShowTitle) {
            titleView.setVisibility(GONE);
            dividerView.setVisibility(GONE);
        } else {
            titleView.setText(titleText);
        }
    }


}
