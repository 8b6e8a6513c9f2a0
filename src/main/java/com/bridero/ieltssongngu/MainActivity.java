package com.bridero.ieltssongngu;

import com.bridero.ieltssongngu.lib.AppPackage;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.Arrays;
import java.util.List;

/**
 * The app's start: React Native loads the JS component below with these packages.
 */
public class MainActivity extends ReactActivity {

  @Override
  protected String getMainComponentName() {
    return "App";
  }

  @Override
  protected boolean getUseDeveloperSupport() {
    return false;
  }

  @Override
  protected List<ReactPackage> getPackages() {
    return Arrays.<ReactPackage>asList(new MainReactPackage(), new AppPackage());
  }
}
