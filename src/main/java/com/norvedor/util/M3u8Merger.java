package com.norvedor.util;

import com.taldevio.MainApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Writes a playlist of absolute segment URLs, so that a player can read a live playlist whose
 * segments were named relative to it.
 */
public class M3u8Merger {

    /** Returns the path of the written playlist, listing the segments from startIndex on. */
    public String merge(List<String> fullSegUrls, int startIndex) throws IOException {
        File file = new File(MainApplication.getInstance().getCacheDir(), "merged.m3u8");
        try (FileWriter out = new FileWriter(file)) {
            out.write("#EXTM3U\n");
            for (int i = startIndex; i < fullSegUrls.size(); i++) {
                out.write(fullSegUrls.get(i) + "\n");
            }
        }
        return file.getPath();
    }
}
