/*
 * Checks that KeyboardManager reports the soft keyboard height through its exported methods,
 * called as the bridge would call them through ReactNativeExample. Shrinking the shadow display
 * and firing a global layout on the tracking popup's view imitates the keyboard opening; restoring
 * the display imitates it closing.
 */
package com.bridero.ieltssongngu.lib.KeyboardManager;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Display;
import android.view.View;

import com.bridero.ieltssongngu.ReactNativeExample;
import com.facebook.react.bridge.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardManagerTest {

  @Test
  public void theHeightFollowsTheSoftKeyboard() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    KeyboardManager keyboard =
        ReactNativeExample.module(ReactNativeExample.resumedContext(activity), KeyboardManager.class);
    ReactNativeExample.call(keyboard, "startKeyboard", (Callback) args -> { });
    // Runs the work startKeyboard left on the main looper before the height is first read.
    shadowOf(Looper.getMainLooper()).idle();
    assertHeight(keyboard, 0);

    View popupView = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    Display display = activity.getWindowManager().getDefaultDisplay();
    int height = display.getHeight();
    // A display 300 pixels shorter pulls the visible frame's bottom up by 300, which the provider
    // reports as the height.
    shadowOf(display).setHeight(height - 300);
    popupView.getViewTreeObserver().dispatchOnGlobalLayout();
    assertHeight(keyboard, 300);

    shadowOf(display).setHeight(height);
    popupView.getViewTreeObserver().dispatchOnGlobalLayout();
    assertHeight(keyboard, 0);
  }

  private static void assertHeight(KeyboardManager keyboard, int height) throws Exception {
    Object[][] answer = new Object[1][];
    ReactNativeExample.call(keyboard, "getKeyboardHeight", (Callback) args -> answer[0] = args);
    // The callback's arguments are a null first entry followed by the height.
    assertArrayEquals(new Object[] {null, height}, answer[0]);
  }
}
