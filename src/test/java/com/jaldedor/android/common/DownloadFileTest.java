package com.jaldedor.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldedor.android.common.util.FileUtil;
import com.jaldedor.android.common.util.XNDownLoadUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stationserver.StationServer;

/** A file already downloaded for a url is handed to a listener that implements only onDownloadComplete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFileTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void fileOnDiskReachesCompleteListener() throws Exception {
        File file = new File(FileUtil.getStorePath(RuntimeEnvironment.getApplication(), "download-sdk/tmp"), "scan.apk");
        assertTrue(file.createNewFile());
        String[] done = {null};
        XNDownLoadUtil.getInstance().download2("http://127.0.0.1/pda/scan.apk", (url, path) -> done[0] = path);
        assertEquals(file.getAbsolutePath(), done[0]);
    }
}
