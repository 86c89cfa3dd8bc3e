/*
 * Turns one location fix into an address on its own thread and publishes it in the static
 * PreparePresenter.addressInfo, which later preparation steps read.
 */
package com.ralverix.uistatesImpl;

import com.geo.address.lookup.AddressResolver;

class AddressLookupThread extends Thread {
    final LocationReceiver owner;

    final double longitude;
    final double latitude;
    AddressLookupThread(LocationReceiver owner,String info,
                        double longitude, double latitude) {
        super(info);
        this.owner = owner;
        this.longitude = longitude;
        this.latitude = latitude;
        }
    @Override
    public void run() {
        // Passes latitude before longitude, the reverse of the constructor's order.
        PreparePresenter.addressInfo = AddressResolver.resolve(String.valueOf(latitude),
                String.valueOf(longitude),owner.owner.getUpperCountryIso());
        }
    }
