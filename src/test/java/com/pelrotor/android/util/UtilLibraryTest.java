/*
 * Pins the package's helpers against Robolectric shadows: cell id and area code from telephony,
 * the primary locale of a configuration, the active network's type, a WebView user agent loaded on
 * the main thread and cached, and a bitmap capture of a WebView. Each test sets shadow state,
 * calls a helper, and compares the result with values it set or with what the platform reports.
 */
package com.pelrotor.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.LocaleList;
import android.os.Looper;
import android.telephony.CellIdentityCdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilLibraryTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void cellIdAndLacComeFromTheFirstCellOrTheCellLocation() {
    TelephonyManager manager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    ShadowTelephonyManager telephony = shadowOf(manager);
    GsmCellLocation gsmLocation = new GsmCellLocation();
    // The GSM location has area code 7 and cell id 8.
    gsmLocation.setLacAndCid(7, 8);
    CdmaCellLocation cdmaLocation = new CdmaCellLocation();
    cdmaLocation.setCellLocationData(9, 0, 0, 1, 2);

    telephony.setCellLocation(gsmLocation);
    // With cell info present, the first GSM cell's 42 and 43 win over the location's 8 and 7.
    telephony.setAllCellInfo(Arrays.<CellInfo>asList(CellInfoGsmBuilder.newBuilder()
        .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setCid(42).setLac(43).build()).build()));
    assertEquals(42, CellInfoUtils.getCellId(manager));
    assertEquals(43, CellInfoUtils.getLac(manager));

    CellInfoCdma cdma = new CellInfoCdma();
    // The third argument is the base station id, which a CDMA cell gives as its cell id.
    cdma.setCellIdentity(new CellIdentityCdma(1, 2, 44, 0, 0, null, null));
    telephony.setAllCellInfo(Arrays.<CellInfo>asList(cdma));
    assertEquals(44, CellInfoUtils.getCellId(manager));
    // A CDMA cell has no area code, so the area code falls back to the GSM location's 7.
    assertEquals(7, CellInfoUtils.getLac(manager));

    // Null and empty cell lists both fall back to the cell location: GSM yields 8 and 7, while
    // CDMA yields its base station 9 and -1 for the area code.
    for (java.util.List<CellInfo> list : Arrays.asList(null, Collections.<CellInfo>emptyList())) {
      telephony.setAllCellInfo(list);
      telephony.setCellLocation(gsmLocation);
      assertEquals(8, CellInfoUtils.getCellId(manager));
      assertEquals(7, CellInfoUtils.getLac(manager));
      telephony.setCellLocation(cdmaLocation);
      assertEquals(9, CellInfoUtils.getCellId(manager));
      assertEquals(-1, CellInfoUtils.getLac(manager));
    }

    // With no location either, both lookups give -1.
    telephony.setCellLocation(null);
    assertEquals(-1, CellInfoUtils.getCellId(manager));
    assertEquals(-1, CellInfoUtils.getLac(manager));
  }

  @Test
  public void theLocaleIsTheFirstOfTheConfigurations() {
    Configuration configuration = new Configuration();
    configuration.setLocales(new LocaleList(Locale.FRANCE, Locale.US));
    // France comes first in the list, so it wins over US.
    assertEquals(Locale.FRANCE, LocaleUtils.getLocale(configuration));
  }

  @Test
  public void networkTypeNamesTheConnectedWifiOrMobileNetwork() {
    ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A device grants this normal permission at install, as the manifest asks for it.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    shadowOf(manager).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI, "WIFI", ""));
    assertEquals("WIFI", new NetworkState(app).getNetworkType());

    // A mobile network reports its subtype name instead of MOBILE.
    shadowOf(manager).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_MOBILE, "MOBILE", "LTE"));
    assertEquals("LTE", new NetworkState(app).getNetworkType());

    // Without the permission, the type is the empty string.
    shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    assertEquals("", new NetworkState(app).getNetworkType());
  }

  /**
   * NetworkInfo's factory takes no names, so the fields behind getTypeName and getSubtypeName are
   * written directly.
   */
  private static NetworkInfo connected(int type, String typeName, String subtypeName) {
    NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
        NetworkInfo.State.CONNECTED);
    ReflectionHelpers.setField(info, "mTypeName", typeName);
    ReflectionHelpers.setField(info, "mSubtypeName", subtypeName);
    return info;
  }

  @Test
  public void theUserAgentIsLoadedOnTheMainThreadThenCached() throws Exception {
    // Clears the cache so the first load must fetch.
    UserAgentProvider.setUserAgent(null);
    FutureTask<String> load = new FutureTask<>(() -> UserAgentProvider.Companion.loadUserAgent(app));
    Thread loader = new Thread(load);
    loader.start();
    // Polls until the loader parks, so the main looper is idled only once its fetch has been
    // queued.
    while (loader.getState() != Thread.State.WAITING) {
      Thread.sleep(10);
    }
    // Idling runs the queued fetch on the main thread, which hands the agent to the waiting
    // loader.
    shadowOf(Looper.getMainLooper()).idle();
    String userAgent = load.get(5, TimeUnit.SECONDS);
    assertEquals(new WebView(app).getSettings().getUserAgentString(), userAgent);

    // A second fetch would wait in take() for the main looper, which no one runs now.
    FutureTask<String> again = new FutureTask<>(() -> UserAgentProvider.Companion.loadUserAgent(app));
    new Thread(again).start();
    // The cached instance itself comes back.
    assertSame(userAgent, again.get(5, TimeUnit.SECONDS));

    // The main thread may run the fetcher before the loader reaches take(); the value still arrives.
    SynchronousQueue<String> queue = new SynchronousQueue<>();
    FutureTask<Object> late = new FutureTask<>(() -> {
      // The 200 ms delay means the fetcher offers before anyone takes, so it must wait for a taker
      // instead of dropping the value.
      Thread.sleep(200);
      return queue.poll(5, TimeUnit.SECONDS);
    });
    new Thread(late).start();
    // Runs on the test thread, which Robolectric treats as the main thread.
    new UserAgentFetcher(app, queue).run();
    assertEquals(userAgent, late.get(10, TimeUnit.SECONDS));
  }

  @Test
  public void theCaptureCopiesTheDrawingCacheOfTheWebViewLaidOutAtTheDisplaysSize() {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowUtils.getWindowManager(app).getDefaultDisplay().getMetrics(metrics);
    Bitmap drawing = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
    drawing.eraseColor(Color.RED);
    int[] laidOut = new int[4];
    WebView webView = new WebView(app) {
      @Override
      protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures to exactly the specs given, so the measured size shows what the capture
        // requested.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
      }

      @Override
      protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Records the bounds the capture lays the view out at.
        laidOut[0] = l; laidOut[1] = t; laidOut[2] = r; laidOut[3] = b;
      }

      @Override
      public Bitmap getDrawingCache(boolean autoScale) {
        // Returns the bitmap only while the cache is on, so a capture that skipped enabling it
        // would get null.
        return isDrawingCacheEnabled() ? drawing : null;
      }
    };

    Bitmap capture = WebViewCapture.captureWebView(webView);
    assertEquals(metrics.widthPixels, webView.getMeasuredWidth());
    assertEquals(metrics.heightPixels, webView.getMeasuredHeight());
    // Laid out from the origin to the display's width and height in pixels.
    assertEquals(Arrays.toString(new int[] {0, 0, metrics.widthPixels, metrics.heightPixels}),
        Arrays.toString(laidOut));
    // sameAs compares size and pixels, so a copy of the red bitmap passes.
    assertTrue(drawing.sameAs(capture));
    // The capture turns the drawing cache off again.
    assertFalse(webView.isDrawingCacheEnabled());
  }
}
