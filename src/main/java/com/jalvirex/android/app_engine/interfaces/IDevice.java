/*
 * Reports the device id, IP address and MAC address as strings.
 */
package com.jalvirex.android.app_engine.interfaces;

/**
 * 设备信息
 */
public interface IDevice {
    String getDeviceId();

    String getIP();

    String getMAC();
}
