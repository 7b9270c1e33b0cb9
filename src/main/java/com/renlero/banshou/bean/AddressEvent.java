package com.renlero.banshou.bean;

/**
 * Posted on RxBus when the user's address changes; the home screen shows it.
 */
public class AddressEvent {
    private String lpName;
    private String lhName;
    private String dyName;
    private String floor;

    public AddressEvent(String lpName, String lhName, String dyName, String floor) {
        this.lpName = lpName;
        this.lhName = lhName;
        this.dyName = dyName;
        this.floor = floor;
    }

    public String getLpName() {
        return lpName;
    }

    public String getLhName() {
        return lhName;
    }

    public String getDyName() {
        return dyName;
    }

    public String getFloor() {
        return floor;
    }
}
