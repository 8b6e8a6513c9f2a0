/*
 * React Native view manager that exposes g.c.a.a.a to JavaScript under the name "LabeledSwitch"
 * and builds each instance from the themed React context.
 */
package com.bridero.ieltssongngu.lib.RoundSwitchManager;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class RoundSwitchManager extends SimpleViewManager<g.c.a.a.a>{

    @Override
    public String getName() {
        return "LabeledSwitch";
    }

    @Override
    protected g.c.a.a.a createViewInstance(ThemedReactContext reactContext) {
        return new g.c.a.a.a(reactContext);
    }
}
