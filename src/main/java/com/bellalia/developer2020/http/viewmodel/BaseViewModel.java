/*
 * Adds the shared request parameters and signature that each view-model request carries.
 * addCommonParams fills the caller's map with version, channel, model, OS version, token, time and
 * network, then signs a subset of them. Once the HAS_START flag is true it also adds the imei and
 * signs again with the imei included.
 */
package com.bellalia.developer2020.http.viewmodel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.lifecycle.ViewModel;

import com.bellalia.developer2020.QMallApplication;
import com.bellalia.developer2020.manager.UserManager;
import com.bellalia.developer2020.prefs.KeyValueStore;
import com.bellalia.developer2020.utils.AppUtils;
import com.bellalia.developer2020.utils.SignUtils;

import java.util.Map;

public class BaseViewModel extends ViewModel {

    /**
     * Mutates genericParams in place and overwrites any keys of the same name, so call-specific
     * keys should use other names.
     */
    public void addCommonParams(Map<String, String> genericParams, Context context) {
        String version = AppUtils.getVersionName(context);
        // Stays in effect only when the manifest lookup throws NameNotFoundException.
        String channel = "official";
        String model = AppUtils.getModel();
        String osversion = AppUtils.getOsVersion();
        try {
            // Reads the CHANNEL_VALUE meta-data entry of the app's own package.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(QMallApplication.instance.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("CHANNEL_VALUE");
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default channel
        }

        String token = UserManager.INSTANCE.getToken();
        // Unix time in whole seconds; for example, 1234567890123 ms becomes "1234567890".
        String time = "" + (System.currentTimeMillis() / 1000);
        String clientNetwork = "0.0.0.0";
        // The signed string joins OS version, app version, channel, an empty imei slot and time
        // with underscores, then a fixed suffix.
        String commonSign = osversion + '_' + version + '_' + channel + '_' + '_' + time + '_' + "YOUR_SIGN_SECRET";

        genericParams.put("version", version);  // 应用版本号
        genericParams.put("channel", channel);  // 渠道
        genericParams.put("model", model); // 设备型号
        genericParams.put("osversion", osversion);  // 系统版本
        genericParams.put("token", token); // 授权令牌
        genericParams.put("time", time);  // 时间戳
        genericParams.put("network", clientNetwork);  // 网络(IP)
        // The signature is upper-cased before it is sent.
        genericParams.put("commonsign", SignUtils.sign(commonSign).toUpperCase());  // 签名


        // HAS_START is read from the default key-value store.
        boolean hasStart = KeyValueStore.getDefault().getBoolean("HAS_START");
        if (hasStart) {
            String imei = AppUtils.getImei(context); // 设备号
            genericParams.put("imei", imei);
            // Same layout as above with the imei filled in; putting "commonsign" again replaces
            // the first signature.
            commonSign = osversion + '_' + version + '_' + channel + '_' + imei + '_' + time + '_' + "YOUR_SIGN_SECRET";
            genericParams.put("commonsign", SignUtils.sign(commonSign).toUpperCase());  // 签名
        }
    }
}
