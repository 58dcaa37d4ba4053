package app.push.model;

import android.app.AlarmManager;

/**
 * Describes one alarm task for AlarmUtils: the alarm type, the PendingIntent flags, the class to
 * start and the request code. Create it through Builder.
 */
public class TaskInfo {

    /**
     * This is an elapsed-realtime type, which matches AlarmUtils adding its delays to
     * SystemClock.elapsedRealtime().
     */
    public int type = AlarmManager.ELAPSED_REALTIME_WAKEUP;
    public int flags;
    /**
     * AlarmUtils treats a direct subclass of Service as a service and any other class as a
     * broadcast receiver.
     */
    public Class targetClass;
    public int requestCode;

    /**
     * This constructor always throws, so instances only come from the Builder constructor.
     */
    public TaskInfo() {
        throw new RuntimeException("can't init.");
    }

    public int getType() {
        return type;
    }

    public int getFlags() {
        return flags;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public static final class Builder {

        public int requestCode;

        public Class targetClass;

        public int flags;

        /**
         * -1 means the type was not set. See the check in the TaskInfo(Builder) constructor.
         */
        public int type = -1;

        public static int getRequestCode(Builder builder) {
            return builder.requestCode;
        }

        public static Class getTargetClass(Builder builder) {
            return builder.targetClass;
        }

        public static int getFlags(Builder builder) {
            return builder.flags;
        }

        public static int getType(Builder builder) {
            return builder.type;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setTargetClass(Class targetService) {
            this.targetClass = targetService;
            return this;
        }

        public TaskInfo build() {
            return new TaskInfo(this);
        }
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TaskInfo(Builder builder) {
        requestCode = Builder.getRequestCode(builder);
        targetClass = Builder.getTargetClass(builder);
        flags = Builder.getFlags(builder);
        // a negative builder type keeps the default alarm type
        if (Builder.getType(builder) >= 0) {
            type = Builder.getType(builder);
        }
    }
}
