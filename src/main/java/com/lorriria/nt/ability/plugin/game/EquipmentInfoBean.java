/*
 * Fills one bean from DeviceUtil's readers and serializes it with Gson, so the JSON keys are the
 * field names, such as deviceName and screenWidth. Each call reads the device afresh.
 */
package com.lorriria.nt.ability.plugin.game;

import android.content.Context;

import com.lorriria.util.DeviceUtil;
import com.lorriria.util.JsonUtil;

/**
 * The device's equipment fields, sent to JS as JSON.
 */
public class EquipmentInfoBean {
    public String deviceName;
    public String systemVersion;
    public String cpuType;
    public String memoryState;
    public String networkType;
    public int screenWidth;
    public int screenHeight;
    public String deviceId;

    public static String getEquipmentInfo(Context context) {
        EquipmentInfoBean bean = new EquipmentInfoBean();
        bean.deviceName = DeviceUtil.getPhoneBrandModel();
        bean.systemVersion = DeviceUtil.getBuildVersion();
        bean.cpuType = DeviceUtil.getDeviceCpu();
        bean.memoryState = DeviceUtil.getDeviceRam(context);
        bean.networkType = DeviceUtil.getDeviceNetworkType(context);
        // Width and height are the display metrics in pixels as the resources report them at call
        // time.
        bean.screenWidth = DeviceUtil.deviceWidth(context);
        bean.screenHeight = DeviceUtil.deviceHeight(context);
        bean.deviceId = DeviceUtil.getDeviceId(context);
        // Gson leaves out null fields by default, so a key such as deviceId can be missing from
        // the JSON.
        return JsonUtil.toJson(bean);
    }
}
