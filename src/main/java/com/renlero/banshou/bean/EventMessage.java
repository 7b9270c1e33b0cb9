package com.renlero.banshou.bean;

/**
 * Posted on RxBus when a family member is renamed.
 */
public class EventMessage {
    private String name;

    public EventMessage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
