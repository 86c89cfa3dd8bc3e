/*
 * Writes a small CSV into the loader's config directory, then checks how loadConfigs parses it and
 * what it gives for a file that is absent.
 */
package com.taldevio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norvedor.entity.ConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OperatorConfigLoaderTest {

    @Test
    public void readsTheCsvRowsAfterItsHeaderAndAMissingFileGivesNull() throws Exception {
        File dir = new File(OperatorConfigLoader.operatorConfigDir);
        dir.mkdirs();
        Files.write(new File(dir, "open_server.csv").toPath(), ("value,name,city,operator,server\n"
                + "1,\"10.0.0.1,10.0.0.2\",Beijing,China Mobile,Server A\n"
                + "0,10.0.0.3,Shanghai,China Unicom\n").getBytes(StandardCharsets.UTF_8));

        // The file has three lines but gives two rows, because the header line is not returned.
        ArrayList<ConfigInfo> rows = new OperatorConfigLoader().loadConfigs("open_server.csv");
        assertEquals(2, rows.size());
        ConfigInfo first = rows.get(0);
        assertEquals("1", first.getValue());
        // The quoted column holds a comma, yet it comes back as one field.
        assertEquals("10.0.0.1,10.0.0.2", first.getName());
        assertEquals("Beijing", first.getCity());
        assertEquals("China Mobile", first.getOpterator());
        assertEquals("Server A", first.getServerName());
        // The second row lacks the fifth column, so its server name reads as an empty string
        // rather than null.
        assertEquals("", rows.get(1).getServerName());

        // config.csv was never written, so the loader gives null rather than an empty list.
        assertNull(new OperatorConfigLoader().loadConfigs("config.csv"));
    }
}
