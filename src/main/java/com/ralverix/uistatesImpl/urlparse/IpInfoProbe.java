package com.ralverix.uistatesImpl.urlparse;

import com.ralverix.externInterfaces.service.IpApiClient;
import com.norvedor.entity.IPInfo;

/**
 * Asks the IP-info API once more beside the main lookup and fills what the given info still
 * lacks.
 */
class IpInfoProbe extends Thread {
    final IPInfo info;

    IpInfoProbe(IPInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        IpInfoLoader.mergeMissingFields(new IpApiClient().fetchInfo(0), info);
    }
}
