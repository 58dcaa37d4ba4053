package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brabedor.player.bean.UbiApiResult;
import com.brabedor.player.bean.VideoExtraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import d.player.report.ReportApi;
import io.reactivex.Observable;
import stubserver.StubServer;

/**
 * The daily sign-in and a watched video are reported to the coin service (the portal set as
 * the report base by the main screen); each answer comes back with the coins it earned.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinReportTest {

    @Test
    public void reportsReachTheServerAndTheirResultsComeBack() throws Exception {
        StubServer server = new StubServer();
        ReportApi.setBaseUrl(null);
        try {
            // No portal known yet: nothing is reported.
            assertNull(ReportApi.reportUbiData("st_li1", "4", "111", "u_signin", null, -1, null));

            ReportApi.setBaseUrl("http://127.0.0.1:" + server.start(0));
            UbiApiResult signIn = first(ReportApi.reportUbiData("st_li1", "4", "111", "u_signin", null, -1, null));
            assertEquals("1", signIn.getResult());
            assertEquals("获得7优币", signIn.getInfo());
            assertEquals("7", signIn.getCount());
            UbiApiResult again = first(ReportApi.reportUbiData("st_li1", "4", "111", "u_signin", null, -1, null));
            assertEquals("0", again.getResult());
            assertEquals("今日已签到", again.getInfo());

            VideoExtraInfo video = new VideoExtraInfo();
            video.username = "st_li1";
            video.utType = "4";
            video.areaCode = "111";
            video.otherInfo = "分数的意义";
            UbiApiResult watched = first(ReportApi.reportVideo(video));
            assertEquals("获得1优币", watched.getInfo());
            assertEquals("1", watched.getCount());
        } finally {
            ReportApi.setBaseUrl(null);
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static UbiApiResult first(Observable report) {
        return (UbiApiResult) report.blockingFirst();
    }
}
