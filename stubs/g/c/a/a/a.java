package g.c.a.a;

import android.content.Context;
import android.widget.Switch;

/**
 * Stand-in for a third-party labeled toggle-switch widget, kept under the minified name that
 * RoundSwitchManager uses. No registry here serves the widget. It is a plain Switch, so it really
 * toggles and shows its state.
 */
public class a extends Switch {
  public a(Context context) {
    super(context);
  }
}
