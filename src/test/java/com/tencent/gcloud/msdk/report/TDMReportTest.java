/*
 * Tests TDMReport against the stub TDataMaster singleton, which records its context, its log level
 * and each event. init() must run before reporting, and the event list is cleared because the
 * singleton outlives each test. Two param keys change what is sent: MSDKReportBinary sends the
 * value's UTF-8 bytes, and MSDKReportFile sends the named file's bytes, in both cases as data and
 * not as params.
 */
package com.tencent.gcloud.msdk.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.gcloud.msdk.PluginTestBase;
import com.tencent.tdm.TDataMaster;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

public class TDMReportTest extends PluginTestBase {
    private final List<TDataMaster.Event> mEvents = TDataMaster.getInstance().events;
    private final TDMReport mReport = new TDMReport();

    @Before
    public void startTDM() {
        mEvents.clear();
        mReport.init();
    }

    private void report(String eventId, String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        mReport.reportEvent("t", eventId, params, false, "");
    }

    @Test
    public void eventReachesTDMWithItsSourceID() {
        assertEquals(game, TDataMaster.getInstance().context);
        assertEquals(3, TDataMaster.getInstance().logLevel);
        report("level_up", "level", "12");
        // An empty event ID sends nothing, so only level_up is recorded.
        report("", "level", "13");
        assertEquals(1, mEvents.size());
        // 20001 is the source ID every event here is expected to carry.
        assertEquals(20001, mEvents.get(0).srcId);
        assertEquals("level_up", mEvents.get(0).name);
        assertEquals("12", mEvents.get(0).params.get("level"));
    }

    @Test
    public void binaryAndFileAreSentAsData() throws Exception {
        report("binary", "MSDKReportBinary", "bytes");
        File file = new File(game.getFilesDir(), "report.bin");
        Files.write(file.toPath(), new byte[] {4, 5, 6});
        report("file", "MSDKReportFile", file.getPath());
        // A file that does not exist sends no event, which leaves two.
        report("missing", "MSDKReportFile", new File(game.getFilesDir(), "none.bin").getPath());
        assertEquals(2, mEvents.size());
        assertArrayEquals("bytes".getBytes(StandardCharsets.UTF_8), mEvents.get(0).data);
        assertNull(mEvents.get(0).params);
        assertEquals("file", mEvents.get(1).name);
        assertArrayEquals(new byte[] {4, 5, 6}, mEvents.get(1).data);
    }
}
