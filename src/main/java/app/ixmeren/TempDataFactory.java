/*
 * Static factory returning a new, empty TemData on every call.
 */
package app.ixmeren;

import com.valrivel.lib_bt.db.bean.TemData;

/**
 * 工厂模式，生产
 */
public class TempDataFactory {
    public static TemData createTemData(){
        return new TemData();
    }
}
