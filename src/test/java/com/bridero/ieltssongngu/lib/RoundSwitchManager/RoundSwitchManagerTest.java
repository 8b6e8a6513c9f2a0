/*
 * Checks that the app package's view manager is exposed to JavaScript as LabeledSwitch and builds
 * its view on the themed context it is handed. ReactNativeExample makes that context after
 * attaching the catalyst instance that ThemedReactContext needs.
 */
package com.bridero.ieltssongngu.lib.RoundSwitchManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.bridero.ieltssongngu.ReactNativeExample;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundSwitchManagerTest {

  @Test
  public void labeledSwitchCreatesTheSwitchOnTheThemedContext() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ReactApplicationContext context = ReactNativeExample.resumedContext(activity);
    ThemedReactContext themedContext = ReactNativeExample.themedContext(context, activity);
    // Index 0 works because the package lists exactly one view manager.
    ViewManager manager = ReactNativeExample.appPackage().createViewManagers(context).get(0);

    View view = manager.createView(themedContext, null);
    assertEquals("LabeledSwitch", manager.getName());
    assertEquals(g.c.a.a.a.class, view.getClass());
    // Same instance, not just an equal one: the view keeps the themed context rather than the
    // activity.
    assertSame(themedContext, view.getContext());
  }
}
