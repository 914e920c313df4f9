/*
 * Checks the application's startup wiring: the device id callback, the plugins registered with
 * PluginMgr, the compiled bundle name, and that getReactNativeHost keeps one host until
 * Core.ON_UPDATE_BUNDLE is emitted, after which it returns a new one.
 */
package com.bravotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.facebook.react.ReactNativeHost;
import com.lorriria.core.Core;
import com.lorriria.nt.ability.PluginMgr;
import com.lorriria.nt.ability.plugin.game.RnBundlePush;
import com.lorriria.nt.ability.plugin.storage.Plugin_storage;
import com.lorriria.rn.CorePackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startRegistersPluginsAndUpdateBundleDropsTheHost() {
        MainApplication app = MainApplication.getInstance();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // ANDROID_ID is written after the app has started, yet the callback returns it, so the
        // callback reads the setting each time it is called.
        assertEquals("device-1", PluginMgr.getInstance().onDeviceCallback.result());
        assertTrue(PluginMgr.getInstance().getPlugin("storage") instanceof Plugin_storage);
        assertTrue(PluginMgr.getInstance().getPlugin("push") != null);
        assertEquals("hw-1.4.202-android(en).zip", RnBundlePush.getInstance().getCompileBundleFile());

        ReactNativeHost host = app.getReactNativeHost();
        // Repeated calls return the same host until a bundle update.
        assertSame(host, app.getReactNativeHost());
        assertTrue(host.getReactInstanceManager().getPackages().get(0) instanceof CorePackage);
        assertEquals("index", host.getReactInstanceManager().getJSMainModuleName());
        // Emitting the event with null data is enough to drop the host.
        Core.emitter.emit(Core.ON_UPDATE_BUNDLE, null);
        assertNotSame(host, app.getReactNativeHost());
    }
}
