package com.valrivel.lib_bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valrivel.lib_bt.db.bean.TemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ble.protocol.bp.BpProtocol;
import app.bluetooth2.TemDataUploader;
import app.util3.PrefsUtils;
import stubdevice.BpThermometer;

@RunWith(RobolectricTestRunner.class)
public class BluetoothRulesTest {

    @Test
    public void framesAreReassembledAndReadByKind() {
        List<String> got = new ArrayList<>();
        BpProtocol protocol = new BpProtocol();
        protocol.setListener((type, data) -> got.add(type + (data == null ? "" : " " + data.getCardId() + " " + data.getTemperature() + " " + data.getTime())));

        byte[] card = BpThermometer.cardRecord(12345678L, 36.5f, TemperatureScreenTest.at(8, 5, 9));
        protocol.receive(Arrays.copyOfRange(card, 0, 9));
        assertEquals(Collections.emptyList(), got);
        protocol.receive(Arrays.copyOfRange(card, 9, card.length));
        protocol.receive(BpThermometer.TIME_REQUEST);
        byte[] temperature = new byte[26];
        temperature[2] = 0x1a;
        temperature[5] = 0x01;
        temperature[6] = 0x6f; // 36.7
        temperature[24] = 0x0d;
        temperature[25] = 0x0a;
        protocol.receive(temperature);
        temperature[2] = 0x10; // a temperature frame of another length is no reading
        protocol.receive(temperature);
        assertEquals(Arrays.asList("3 0012345678 36.5 2024-5-6 8:5:9", "1", "4 null 36.7 null"), got);

        // Pieces without an end that outgrow the buffer are dropped, with the frame that overflows.
        got.clear();
        for (int i = 0; i < 13; i++) protocol.receive(new byte[20]);
        protocol.receive(card);
        assertEquals(Collections.emptyList(), got);
        protocol.receive(card);
        assertEquals(1, got.size());
    }

    @Test
    public void uploadNeedsTheServerAndTheToken() {
        String[] error = new String[1];
        TemDataUploader.UploadCallback callback = new TemDataUploader.UploadCallback() {
            @Override
            public void onError(String msg) {
                error[0] = msg;
            }

            @Override
            public void onSuccess() {
                error[0] = "success";
            }
        };
        List<TemData> none = new ArrayList<>();
        PrefsUtils.getInstance().put("upload_server", "");
        TemDataUploader.uploadTemData(none, callback);
        assertEquals("上传地址为空", error[0]);
        PrefsUtils.getInstance().put("upload_server", "http://127.0.0.1:9/x");
        TemDataUploadService.setSourceTag(null);
        TemDataUploader.uploadTemData(none, callback);
        assertEquals("accessToken为空", error[0]);
        PrefsUtils.getInstance().put("upload_server", "");
        assertNull(TemDataUploadService.sourceTag);
    }
}
