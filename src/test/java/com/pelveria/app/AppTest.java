/*
 * Robolectric tests that check the launcher intent resolves to MainActivity with its theme, title
 * and icon. They also check that every generated R id maps back to its own name, that a bundled
 * image and font load, and that the configuration strings and integers hold their expected values.
 * Every test reads through the shared application Context and Resources fields.
 */
package com.pelveria.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void launch() throws Exception {
    PackageManager pm = context.getPackageManager();
    Intent intent = pm.getLaunchIntentForPackage("com.pelveria.app");
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    // The manifest declares the splash theme. The colorPrimary check below resolves against the
    // activity's theme after setup has run onCreate.
    assertEquals(R.style.Theme_App_SplashScreen, pm.getActivityInfo(intent.getComponent(), 0).theme);
    // setup() drives create, start and resume, so onCreate's setTheme has already run.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    TypedValue value = new TypedValue();
    activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
    assertEquals(res.getColor(R.color.colorPrimary, null), value.data);
    assertEquals(res.getString(R.string.app_name), activity.getTitle());
    assertNotNull(pm.getApplicationIcon(context.getApplicationInfo()));
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      // Each nested R class yields a type prefix, so R.string gives "com.pelveria.app:string/".
      String prefix = "com.pelveria.app:" + type.getSimpleName() + "/";
      for (Field field : type.getFields()) {
        // Style field names use underscores where resource names use dots, so
        // Theme_App_SplashScreen is checked as style/Theme.App.SplashScreen.
        String name = prefix.endsWith("style/") ? field.getName().replace('_', '.') : field.getName();
        assertEquals(prefix + name, res.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void bundledAssetsOpen() throws Exception {
    int image = R.drawable.node_modules_exporouter_assets_arrow_down;
    // A width above zero shows the bitmap actually decoded.
    assertTrue(((BitmapDrawable) res.getDrawable(image, null)).getBitmap().getWidth() > 0);
    try (InputStream font = res.openRawResource(R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons)) {
      // A TrueType font starts with the sfnt version bytes 0, 1, 0, 0.
      assertArrayEquals(new byte[] {0, 1, 0, 0}, font.readNBytes(4));
    }
  }

  @Test
  public void settingsReadBack() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    // Translucency is stored as a string resource, so it is compared with the text "false".
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("placeholder", res.getString(R.string.project_id));
  }
}
