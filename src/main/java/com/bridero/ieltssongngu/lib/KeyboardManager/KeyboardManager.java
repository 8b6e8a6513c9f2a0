/*
 * React Native module that reports the soft keyboard height to JavaScript. startKeyboard builds a
 * KeyboardHeightProvider for the current activity and registers this module as its listener. Each
 * height the provider reports is stored in a field, and getKeyboardHeight passes the last stored
 * value to a JavaScript callback. Until startKeyboard has run and a change has been reported, the
 * height handed back is 0, the field's default.
 */
package com.bridero.ieltssongngu.lib.KeyboardManager;

import android.app.Activity;
import android.os.Handler;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.bridero.ieltssongngu.util.keyboard.KeyboardHeightListener;
import com.bridero.ieltssongngu.util.keyboard.KeyboardHeightProvider;

public class KeyboardManager extends ReactContextBaseJavaModule implements KeyboardHeightListener {
  private KeyboardHeightProvider keyboardHeightProvider;
  private ReactContext reactContext;
  /**
   * Written by onKeyboardHeightChanged and read by getKeyboardHeight. The orientation is not kept.
   */
  int keyboardHeight;

  public KeyboardManager(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @ReactMethod
  public void getKeyboardHeight(Callback cb) {
    try {
      // The callback follows the error-first form: null means success and is followed by the
      // height.
      cb.invoke(null, this.keyboardHeight);
    } catch (Exception ex) {
      cb.invoke(ex.toString(), 0);
    }
  }

  @Override
  public void onKeyboardHeightChanged(int height, int orientation) {
    this.keyboardHeight = height;
  }

  @ReactMethod
  public void startKeyboard(Callback errorCallback) {
    Activity currentActivity = getCurrentActivity();
    this.keyboardHeightProvider = new KeyboardHeightProvider(currentActivity);
    keyboardHeightProvider.setKeyboardHeightListener(this);

    // The posted run happens on this thread's looper only after this method returns, so
    // setReactContext below has already taken effect when start() runs.
    new Handler().post(new Runnable() {
      public void run() {
        keyboardHeightProvider.start();
      }
    });

    keyboardHeightProvider.setReactContext(this.reactContext);

  }

  @Override
  public String getName() {
    return "KeyboardManager";
  }
}
