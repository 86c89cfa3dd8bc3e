package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform (served by no registry): the platform a share went to. The
 * stand-in shares through Android's chooser only, so it carries nothing.
 */
public class Platform {

    public static final int ACTION_SHARE = 9;
}
