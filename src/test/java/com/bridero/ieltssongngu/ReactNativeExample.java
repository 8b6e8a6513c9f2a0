package com.bridero.ieltssongngu;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.MemoryPressure;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NotThreadSafeBridgeIdleDebugListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does React Native's part of the start, and no more. MainActivity can't be launched here: React
 * Native's runtime (its JNI library and JS engine) is native Android code, and the JS bundle is not
 * in this repository. So this takes MainActivity's packages, creates the app package's native
 * modules on a ReactApplicationContext resumed on a Robolectric-built Activity, creates its view
 * managers' views, and prints what JS can reach. Run: mvn -B test -Dtest=ReactNativeExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeExample {

  @Test
  public void start() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ReactApplicationContext context = resumedContext(activity);
    ReactPackage appPackage = appPackage();
    for (NativeModule module : appPackage.createNativeModules(context)) {
      System.out.println("module " + module.getName() + ": " + module.getMethods().keySet());
    }
    ThemedReactContext themedContext = themedContext(context, activity);
    for (ViewManager manager : appPackage.createViewManagers(context)) {
      View view = manager.createView(themedContext, null);
      System.out.println("view manager " + manager.getName() + ": " + view.getClass().getName());
    }
  }

  /** The app's own package, which MainActivity hands to React Native after MainReactPackage. */
  public static ReactPackage appPackage() {
    return new MainActivity().getPackages().get(1);
  }

  public static ReactApplicationContext resumedContext(Activity activity) {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    context.onResume(activity);
    return context;
  }

  /** The native module of the given class that the app's package creates. */
  public static <T> T module(ReactApplicationContext context, Class<T> type) {
    for (NativeModule module : appPackage().createNativeModules(context)) {
      if (type.isInstance(module)) {
        return type.cast(module);
      }
    }
    throw new AssertionError(type + " is not registered");
  }

  /** Calls a @ReactMethod as 0.20.1's bridge does: it invokes the Method that getMethods() holds. */
  public static void call(NativeModule module, String name, Object... args) throws Exception {
    assertTrue(name + " is not exported", module.getMethods().containsKey(name));
    Method method = ReflectionHelpers.getField(module.getMethods().get(name), "mMethod");
    method.invoke(module, args);
  }

  /** 0.20.1's ThemedReactContext needs a CatalystInstance with a queue configuration. */
  public static ThemedReactContext themedContext(ReactApplicationContext context, Context base) {
    context.initializeWithInstance(new CatalystInstanceStandIn());
    return new ThemedReactContext(context, base);
  }

  /** Stand-in for the bridge's CatalystInstance, whose real one loads native code. */
  static class CatalystInstanceStandIn implements CatalystInstance {
    public void runJSBundle() {}
    public void invokeCallback(int callbackID, NativeArray arguments) {}
    public void destroy() {}
    public boolean isDestroyed() { return false; }
    public void initialize() {}
    public ReactQueueConfiguration getReactQueueConfiguration() {
      return (ReactQueueConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
          new Class<?>[] {ReactQueueConfiguration.class}, (proxy, method, args) -> null);
    }
    public <T extends JavaScriptModule> T getJSModule(Class<T> type) { return null; }
    public <T extends NativeModule> T getNativeModule(Class<T> type) { return null; }
    public Collection<NativeModule> getNativeModules() { return null; }
    public void handleMemoryPressure(MemoryPressure level) {}
    public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {}
    public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {}
    public boolean supportsProfiling() { return false; }
    public void startProfiler(String title) {}
    public void stopProfiler(String title, String filename) {}
    public void setGlobalVariable(String propName, String jsonValue) {}
  }
}
