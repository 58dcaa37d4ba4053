/*
 * Integer status codes: the 60000 series reports connection failures, and the 70000 series reports
 * recognition, recording and scoring events.
 */
package app.constants;

public class ResultCode {
    public static final int connectFailed = 60000;
    public static final int connectLost = 60001;
    public static final int connectRefused = 60002;
    public static final int recognizeStart = 70000;
    public static final int recognizeStop = 70001;
    public static final int recognizeTimeout = 70002;
    public static final int recordStart = 70003;
    public static final int recordStop = 70004;
    public static final int recordError = 70005;
    public static final int recordSilence = 70006;
    /**
     * Scoring codes run from 70010 to 70016, leaving 70007 to 70009 unassigned between the
     * recording and scoring groups.
     */
    public static final int scoreReady = 70010;
    public static final int scoreError = 70011;
    public static final int scoreTimeout = 70012;
    public static final int scoreCancel = 70013;
    public static final int scoreRetry = 70014;
    public static final int scoreUpload = 70015;
    public static final int scoreFinish = 70016;
}
