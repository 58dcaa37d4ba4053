/*
 * Hooks into the skin-support layout inflater so that the SettingBar and TitleBar widgets are
 * constructed directly from layout XML with the context and attributes the inflater passes in.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.valrivel.lib_widget.settingbar.SettingBar;
import com.valrivel.lib_widget.titlebar.TitleBar;

import skin.support.app.SkinLayoutInflater;

public class WidgetViewFactory implements SkinLayoutInflater {


    @Override
    public View createView(@NonNull Context context, String name, @NonNull AttributeSet attributeSet) {
        View view = null;
        // Tags must match the full class name exactly; any other name leaves view null, so this
        // factory creates nothing for it.
        switch (name) {
            case "com.valrivel.lib_widget.settingbar.SettingBar":
                view = new SettingBar(context, attributeSet);
                break;
            case "com.valrivel.lib_widget.titlebar.TitleBar":
                view = new TitleBar(context, attributeSet);
                break;
        }
        return view;
    }
}
