package com.lorsavan.adapter.kqimeter;

/**
 * The KQI meter's city lookup; the video test only holds one (AddressResolver finds the city).
 */
public class CityLocator {
}
