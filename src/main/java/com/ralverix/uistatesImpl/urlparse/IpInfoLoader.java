/*
 * Works out the device's public IP details and a country code, to be used as an RxJava mapping
 * step from a Context to an IPInfo. call first decides whether to look anything up: it either
 * starts empty or uses fetchIpInfo, which runs an IpInfoProbe thread alongside an IpApiClient
 * request and fills the probe's gaps from the API result. A fixed code from selectCountryCode,
 * based on network type and the autorun preference, wins when present. Otherwise
 * resolveCountryCode weighs the looked-up code against the SIM country and the known region list.
 * Both helpers read the context field, so call must set it first.
 */
package com.ralverix.uistatesImpl.urlparse;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralverix.R;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.ralverix.externInterfaces.service.IpApiClient;
import com.lorsavan.info.InfoCenter;
import com.norvedor.util.net.ConnectivityChecker;
import com.norvedor.data.source.RegionList;
import com.norvedor.entity.IPInfo;

import java.util.List;

import rx.functions.Func1;

public class IpInfoLoader implements Func1<Context, IPInfo> {
    static final String TAG = IpInfoLoader.class.getName();

    /**
     * Set by call on each invocation; resolveCountryCode and selectCountryCode read it, so they
     * only work after call has stored it.
     */
    private Context context;
    private IPInfo ipInfo;

    /**
     * 从指定的API获取IP信息
     */
    public static IPInfo fetchIpInfo() {
        IPInfo probeInfo = new IPInfo();
        // The probe writes into probeInfo on its own thread while the API request below runs, so
        // the two lookups overlap.
        IpInfoProbe probe = new IpInfoProbe(probeInfo);
        probe.start();
        Log.i(TAG, "_getIPInfo by api NEKUDO");

        IpApiClient apiClient = new IpApiClient();
        IPInfo apiInfo = apiClient.fetchInfo(2);
        Log.i(TAG, "_getIPInfo by api NEKUDO success: " + apiInfo);

        // 两者合在一起, once the probe has filled probeInfo
        try {
            // Waiting here keeps the merge from reading probeInfo while the probe may still be
            // writing it; on interrupt the flag is restored and the merge goes ahead with whatever
            // the probe has filled.
            probe.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The probe's values take priority; apiInfo only fills fields the probe left null.
        mergeMissingFields(apiInfo, probeInfo);
        Log.i(TAG, "_getIPInfo finnally success: " + probeInfo);
        return probeInfo;
    }

    private String resolveCountryCode(String originCountryCode, String simCode) {
        String countryCode = originCountryCode;
        if (countryCode != null && countryCode.equals("CN")) {
            countryCode = "CN";
        } else {
            // A SIM code of "CN" defers to the looked-up code unless that is missing or the text
            // "null"; any other SIM code, even null, is preferred, e.g. looked-up "JP" with SIM
            // "US" gives "US".
            String firstCode =
                    simCode != null && simCode.equals("CN")
                            ? ((originCountryCode == null || originCountryCode
                                    .equals("null")) ? simCode : originCountryCode)
                            : simCode;
            // A null or empty pick keeps the looked-up code instead.
            if (firstCode != null && !firstCode.equals(""))
                countryCode = firstCode;
            List<String> list = RegionList.getRegionCodes(context);
            if (!list.contains(countryCode)) {
                // Codes outside the region list collapse: "US" or any other non-empty code becomes
                // "ALL", "CN" stays, and a null or empty code falls back to a live YouTube
                // reachability check.
                countryCode = (countryCode != null && countryCode
                        .equals("US")) ? "ALL" : ((countryCode != null && countryCode
                        .equals("CN")) ? "CN" : ((countryCode != null && !countryCode
                        .equals("")) ? "ALL"
                        : (new ConnectivityChecker()).isReachable("http://www.youtube.com") ? "ALL"
                        : "CN")); // 都获取失败了，能访问YouTube则为ALL，否则为CN
            }
        }
        return countryCode;
    }

    /**
     * 将2个IPINFO的数据进行合并补充
     */
    static void mergeMissingFields(IPInfo src, IPInfo target) {
        // Each field is copied only when target's is null and src's is a real value, not null,
        // "null" or empty, so existing target values are never overwritten.
        if (target.getCountryCode() == null &&
                ((src.getCountryCode() != null)
                        && !src.getCountryCode().equals(
                        "null") && !src.getCountryCode().equals("")))
            target.setCountryCode(src.getCountryCode());

        if (target.getNetworkISPName() == null &&
                ((src.getNetworkISPName() != null) &&
                        !src.getNetworkISPName().equals("null") &&
                        !src.getNetworkISPName().equals("")))
            target.setNetworkISPName(src.getNetworkISPName());

        if (target.getUEExternalIP() == null &&
                ((src.getUEExternalIP() != null) &&
                        !src.getUEExternalIP().equals("null") && !src.getUEExternalIP().equals("")))
            target.setUEExternalIP(src.getUEExternalIP());
    }

    private String getSimCountryCode() {
        String simCountryIso = InfoCenter.getInstance().getCountryIso(context);
        // Upper-cased so it compares with codes such as "CN" and "US".
        return simCountryIso != null ? simCountryIso.toUpperCase() : null;
    }

    /**
     * 根据条件判断应该如何选择国家代码，null表示取其它方式
     */
    private String selectCountryCode() {
        String res = null;
        // Network type "4" or "9" wins over the preference; type "5" comes next.
        if (AppSettings.getInstance().getNetworkType().equals("4") ||
                AppSettings.getInstance().getNetworkType().equals("9")) {
            res = "ALL";
        } else if (AppSettings.getInstance().getNetworkType().equals("5")) {
            res = "CN";
        } else if (!PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.autorun_foreign_use), "0").equals("4")) {
            if ((PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.autorun_foreign_use), "0").equals("3")) ||
                    (PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.autorun_foreign_use), "0").equals("8"))) {
                // For these network types res stays null and the caller falls through to
                // resolveCountryCode.
                if (AppSettings.getInstance().getNetworkType().equals("6") ||
                        AppSettings.getInstance().getNetworkType().equals("2")
                        || AppSettings.getInstance().getNetworkType().equals("8") ||
                        AppSettings.getInstance().getNetworkType().equals("3") ||
                        AppSettings.getInstance().getNetworkType().equals("7") ||
                        AppSettings.getInstance().getNetworkType().equals("5") ||
                        AppSettings.getInstance().getNetworkType().equals("1")) {
                } else {
                    res = "ALL";
                }
            }
        } else {
            res = "CN";
        }

        return res;
    }

    @Override
    public IPInfo call(Context context) {
        this.context = context;

        // These are the conditions under which selectCountryCode is sure to return "CN" or "ALL",
        // so the empty IPInfo always gets a code and returns early.
        if (PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.autorun_foreign_use), "0").equals("4")
                || AppSettings.getInstance().getNetworkType().equals("5")) {
            ipInfo = new IPInfo();
        } else {
            ipInfo = IpInfoLoader.fetchIpInfo();
        }

        String countryCode = selectCountryCode();
        if (countryCode != null) {
            ipInfo.setCountryCode(countryCode);
            Log.i(TAG, "GetCountryCodeRunner 得到的手机IP信息为：" + ipInfo);
            return ipInfo;
        }

        // Reached only when selectCountryCode gave null, which needs a lookup to have run.
        String simCode = getSimCountryCode();
        countryCode = resolveCountryCode(ipInfo.getCountryCode(), simCode);
        ipInfo.setCountryCode(countryCode);
        return ipInfo;
    }

}
