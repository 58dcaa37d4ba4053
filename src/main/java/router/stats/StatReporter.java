/*
 * ARouter provider contract for stats reporting, with an empty default init, so implementers
 * supply only report.
 */
package router.stats;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface StatReporter extends IProvider {
    void report(String eventId, String params);

    @Override
    default void init(Context context) {
    }
}
