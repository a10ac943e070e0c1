package com.evtatro.bean;

/**
 * One audio or video device in a settings list: its name and its state (0 as listed).
 */
public class DeviceBean {
    private String name;
    /**
     * FragmentSheXiangTou builds every camera with state 0.
     */
    private int state;

    public DeviceBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
