/*
 * Measures the soft keyboard for one activity and reports each new reading, with the current
 * orientation, to one listener. Callers set the listener and then call start to show the popup.
 * After that, every global layout of the popup's view recomputes the height.
 */
package com.bridero.ieltssongngu.util.keyboard;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.facebook.react.bridge.ReactContext;

/**
 * An invisible popup of zero width and full height over the activity. It resizes with the soft
 * keyboard, so on each layout the keyboard height is the display's real height less the bottom of
 * the popup's visible frame.
 */
public class KeyboardHeightProvider extends PopupWindow {
  private final Activity activity;
  /**
   * The popup's only content; its layout events and visible frame drive the measurement.
   */
  private final View popupView;
  private KeyboardHeightListener keyboardHeightListener;
  private ReactContext reactContext;

  public KeyboardHeightProvider(Activity activity) {
    super(activity);
    this.activity = activity;
    this.popupView = new View(activity);
    setContentView(popupView);
    // With adjust-resize the popup's window shrinks when the keyboard opens, so its visible
    // frame's bottom rises by the keyboard's height.
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    // Zero width keeps the popup from covering anything on screen.
    setWidth(0);
    setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      public void onGlobalLayout() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        // For example, a real height of 1920 and a visible bottom of 1620 give 300.
        keyboardHeightListener.onKeyboardHeightChanged(screenSize.y - rect.bottom,
            activity.getResources().getConfiguration().orientation);
      }
    });
  }

  public void start() {
    // The guard keeps repeated start calls from showing the popup twice.
    if (!isShowing()) {
      View parentView = activity.findViewById(android.R.id.content);
      showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
    }
  }

  public void setKeyboardHeightListener(KeyboardHeightListener keyboardHeightListener) {
    this.keyboardHeightListener = keyboardHeightListener;
  }

  public void setReactContext(ReactContext reactContext) {
    this.reactContext = reactContext;
  }
}
