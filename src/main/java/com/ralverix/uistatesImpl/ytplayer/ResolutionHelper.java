package com.ralverix.uistatesImpl.ytplayer;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

/**
 * What the device can decode for YouTube.
 */
public class ResolutionHelper {

    /** Whether a decoder for VP9 is present. */
    public static boolean isVp9Supported() {
        for (MediaCodecInfo codec : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!codec.isEncoder()) {
                for (String type : codec.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_VP9)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
