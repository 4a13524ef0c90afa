/*
 * Reports device identifiers: the telephony device id, a local IP address and the Wi-Fi MAC
 * address, and each getter returns null when no context was given. getIP first scans network
 * interfaces for a non-loopback address and falls back to Wi-Fi connection info, converted by
 * intToIp, only when that scan finds nothing. Both that fallback and getMAC switch Wi-Fi on when
 * it is off.
 */
package com.jalvirex.android.app_engine.impl;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.interfaces.IDevice;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 设备实现类
 */
public class DeviceImpl implements IDevice {
    /**
     * 上下文环境
     */
    private Context mContext = null;

    /**
     * 设备实现类实例化构造方法
     *
     * @param context 上下文环境
     */
    public DeviceImpl(Context context) {
        mContext = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public String getDeviceId() {
        String deviceId = null;
        if (null != mContext) {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        }
        return deviceId;
    }

    @Override
    public String getIP() {
        String ip = null;
        if (null != mContext) {
            // Starting from "" lets the loop condition and the check below tell found from not
            // found.
            ip = "";

            Enumeration<?> enumeration;
            try {
                enumeration = NetworkInterface.getNetworkInterfaces();
                // The outer loop stops at the first interface that yielded an address, and the
                // inner break stops at that interface's first non-loopback address, which may be
                // IPv4 or IPv6.
                while (enumeration.hasMoreElements() && ip.isEmpty()) {
                    NetworkInterface networkInterface = (NetworkInterface) enumeration.nextElement();
                    Enumeration<?> address = networkInterface.getInetAddresses();
                    while (address.hasMoreElements()) {
                        InetAddress inetAddress = (InetAddress) address.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            ip = inetAddress.getHostAddress().toString();
                            break;
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }

            // Also reached when getNetworkInterfaces threw, since ip is still empty then.
            if (Utilities.isEmptyAsString(ip)) {
                WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                // Turning Wi-Fi on is a side effect of asking for the IP.
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = 0;
                if (null != wifiInfo) {
                    ipAddress = wifiInfo.getIpAddress();
                }
                ip = intToIp(ipAddress);
            }
        }

        return ip;
    }

    @Override
    public String getMAC() {
        String macAddress = null;
        if (null != mContext) {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            // Same step as in getIP: Wi-Fi is enabled before the connection info is read.
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (null != wifiInfo) {
                macAddress = wifiInfo.getMacAddress();
            }
        }
        return macAddress;
    }

    /**
     * Reads the int low byte first, matching the byte order of WifiInfo.getIpAddress, so
     * 0x0100A8C0 gives 192.168.0.1. The & 0xFF after each shift keeps bytes unsigned because >>
     * carries the sign bit; without it, 0xC0000000 >> 24 would print -64 instead of 192.
     */
    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

}
