package com.norvedor.parser;

import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

/**
 * UrlParser 用户获取HLS地址的接口
 */
public interface UrlParser {
    /**
     * 获取可以播放的URL地址
     *
     * @param request        请求参数
     * @param parseCallback 获取URL结果的回调
     *
     * The Tencent and Youku parsers here return at once and report later through parseCallback.
     */
    public void parse(ParseRequest request, ParseCallback parseCallback);

}
