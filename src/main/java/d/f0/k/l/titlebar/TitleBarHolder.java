/*
 * Looks up the title bar's child views under one root once, at construction, and hands them out.
 * The getters for the root, back, more-icon and more-text views throw a RuntimeException when that
 * view was not found, while the close and title getters return null in that case.
 */
package d.f0.k.l.titlebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.module_web.R;

public class TitleBarHolder {
    public View rootView;
    public View backView;
    public View closeView;
    public TextView titleView;
    public ImageView moreIconView;
    public TextView moreTextView;


    public TitleBarHolder(View root) {
        rootView = root;
        backView = root.findViewById(R.id.rl_menu_back);
        closeView = root.findViewById(R.id.rl_menu_close);
        titleView = root.findViewById(R.id.tv_menu_title);
        moreIconView = root.findViewById(R.id.iv_menu_more);
        moreTextView = root.findViewById(R.id.tv_menu_more);
    }


    /**
     * Turns a missing required view into an exception at access time, instead of a later null
     * dereference in the caller.
     */
    private void requireView(View view) {
        if (view == null) {
            throw new RuntimeException("缺少标题栏布局");
        }
    }

    public View getRootView() {
        requireView(rootView);
        return rootView;
    }

    public View getBackView() {
        requireView(backView);
        return backView;
    }

    public View getCloseView() {
        return closeView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getMoreIconView() {
        requireView(moreIconView);
        return moreIconView;
    }

    public TextView getMoreTextView() {
        requireView(moreTextView);
        return moreTextView;
    }
}
