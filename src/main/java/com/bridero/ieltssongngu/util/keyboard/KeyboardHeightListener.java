/*
 * Receives the soft keyboard's height in pixels and the Configuration orientation constant.
 */
package com.bridero.ieltssongngu.util.keyboard;

public interface KeyboardHeightListener {
  void onKeyboardHeightChanged(int height, int orientation);
}
