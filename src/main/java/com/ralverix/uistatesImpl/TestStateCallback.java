/*
 * Callback set through which VideoTestRunner reports a parse or probe outcome to TestStateView,
 * which implements it.
 */
package com.ralverix.uistatesImpl;

import com.norvedor.entity.IPInfo;
import com.norvedor.ui.model.ParseRequest;

import java.io.Serializable;

/**
 * 状态对象的回调接口
 *
 */
public interface TestStateCallback {

    public void setCallbackData(Serializable data);

    void onUrlParseSuccess(ParseRequest reqProfile, String url, IPInfo ipInfo);

    void onProbeComplete();

    void onUrlParseFailed();
}
