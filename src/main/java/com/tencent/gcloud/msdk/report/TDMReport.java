/*
 * Sends MSDK reports to the TDataMaster singleton. init initializes it with the current activity,
 * sets a log level from the debug config and reports the plugin version. reportEvent reads the
 * TDM_SRC_ID config on every call and picks one of three payloads by reserved keys in params: an
 * inline string sent as bytes, the bytes of a file, or the params map as a plain event. Push
 * tokens are ignored.
 */
package com.tencent.gcloud.msdk.report;

import android.app.Activity;

import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.core.Report.ReportInterface;
import com.tencent.gcloud.msdk.tools.FileUtils;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;
import com.tencent.tdm.TDataMaster;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public class TDMReport implements ReportInterface{
    /**
     * Config key of the source id; 0, the default, means it is not configured.
     */
    private final String REPORT_TDM_SRC_ID = "TDM_SRC_ID";
    private final String MSDK_TDM_DEBUG = "TDM";
    private final String MSDK_TDM_CHANNEL = "TDM";

    @Override
    public void init() {
        MSDKLog.d("TDM init start");
        // Android Context 组件获取
        Activity context = MSDKPlatform.getActivity();
        TDataMaster.getInstance().initialize(context);

        boolean isDebug = IT.getDebugConfig(MSDK_TDM_DEBUG, false);
        // Debug config gives level 1, otherwise level 3.
        if (isDebug) {
            TDataMaster.getInstance().setLogLevel(1);
        } else {
            TDataMaster.getInstance().setLogLevel(3);
        }

        // 上报当前所使用的插件
        IT.reportPlugin("5.20.000.4804", MSDK_TDM_CHANNEL, TDataMaster.getInstance().getTDMSDKVersion(), null, null);
    }

    @Override
    public void reportEvent(String tag, String eventId, HashMap<String, String> params, boolean isRealTime, String extraJson) {
        MSDKLog.d("[" + tag + "] reportEvent eventName : " + eventId + ", isRealTime : " + isRealTime
                + ", params : " + ((params != null) ? params.toString() : "NULL")
                +" extraJson : " + extraJson);

        if (IT.isEmpty(eventId)) {
            MSDKLog.e("eventName is empty, return");
            return;
        }

        // 通用获取tdmReportSrcId
        int tdmReportSrcId = getSrcId();

        // MSDKReportBinary wins when both reserved keys are present, and in the binary and file
        // branches the other params are not sent. For example, {MSDKReportBinary="abc"} sends the
        // three bytes from getBytes in the platform default charset.
        if (params != null && params.containsKey("MSDKReportBinary")) {
            String content = params.get("MSDKReportBinary");
            reportBinary(eventId, tdmReportSrcId, content.getBytes());
        } else if (params != null && params.containsKey("MSDKReportFile")) {
            String fileName = params.get("MSDKReportFile");
            reportFile(eventId, tdmReportSrcId, fileName);
        } else {
            // Used only when neither reserved key is present; the full map, which may be null, is
            // passed as is.
            TDataMaster.getInstance().reportEvent(tdmReportSrcId, eventId, params);
        }
    }

    /**
     * 上传文件时的操作
     * @param eventId 事件ID
     * @param tdmReportSrcId 标识ID
     * @param fileName 文件路径名字
     */
    private void reportFile(String eventId, int tdmReportSrcId, String fileName) {
        // A missing file ends the report silently apart from the log, so no event is sent.
        if (!FileUtils.isFileExist(fileName)) {
            MSDKLog.e("file is not exists, return");
            return;
        }

        byte[] content = readFile(fileName);
        if (content == null) {
            MSDKLog.e("file content is null, return");
            return;
        }
        reportBinary(eventId, tdmReportSrcId, content);
    }

    /**
     * 上传内容为二进制内容时的操作
     * @param eventId 事件ID
     * @param tdmReportSrcId 标识ID
     * @param content 二进制内容
     */
    private void reportBinary(String eventId, int tdmReportSrcId, byte[] content) {
        // The length passed is always the full array length, so partial buffers are never sent.
        TDataMaster.getInstance().reportBinary(tdmReportSrcId, eventId, content, content.length);
    }

    /**
     * 获取srcId，并且判断是否为0
     * @return srcId，如果为0，则说明不存在这个配置
     */
    private int getSrcId() {
        // A zero id is logged but still returned, so events are sent with source id 0.
        int tdmReportSrcId = IT.getConfig(REPORT_TDM_SRC_ID, 0);
        if (tdmReportSrcId == 0) {
            MSDKLog.e("TDM SRC_ID is null");
        }
        return tdmReportSrcId;
    }

    /**
     * 读文件，出错时返回null
     */
    private byte[] readFile(String fileName) {
        byte[] content = null;

        File file = new File(fileName);
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read call. A -1 result is
            // only logged, and the array is still returned. An empty file gives a zero-length
            // array that is still reported.
            content = new byte[fis.available()];
            if (fis.read(content) == -1) {
                MSDKLog.e("read from file error");
            }
        } catch (FileNotFoundException e) {
            MSDKLog.e(e.getMessage());
        } catch (IOException e) {
            MSDKLog.e("error occur while file read, message : " + e.getMessage());
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                MSDKLog.e("error occur while close file, message : " + e.getMessage());
            }
        }

        // Null only when opening or reading threw; the stream is closed in every case once it was
        // opened.
        return content;
    }

    @Override
    public void setPushToken(String tag, String pushToken) {
        MSDKLog.d("[ " + tag + " ] TDMReport push token, not need");
    }
}
