/*
 * Hands React Native the app's own native code: two native modules built on the context React
 * Native passes in, one view manager, and no JavaScript modules. React Native calls these
 * factories as it sets up, and MainActivity lists this package after MainReactPackage.
 */
package com.bridero.ieltssongngu.lib;

import com.bridero.ieltssongngu.lib.KeyboardManager.KeyboardManager;
import com.bridero.ieltssongngu.lib.LocalNotificationManager.LocalNotificationManager;
import com.bridero.ieltssongngu.lib.RoundSwitchManager.RoundSwitchManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the app's own native modules and view manager with React Native.
 */
public class AppPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Order here does not matter for lookup, since JavaScript reaches each module by the name it
    // reports.
    return Arrays.<NativeModule>asList(new KeyboardManager(reactContext), new LocalNotificationManager(reactContext));
  }

  @Override
  public List<Class<? extends JavaScriptModule>> createJSModules() {
    return Collections.emptyList();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Arrays.<ViewManager>asList(new RoundSwitchManager());
  }
}
