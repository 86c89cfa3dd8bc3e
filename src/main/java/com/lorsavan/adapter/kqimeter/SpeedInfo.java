package com.lorsavan.adapter.kqimeter;

/**
 * One report for the KQI meter: a type, the time in milliseconds as text and a value.
 */
public class SpeedInfo {
    private int type;
    private String time;
    private String value;

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
