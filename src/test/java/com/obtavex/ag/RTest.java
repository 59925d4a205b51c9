/*
 * Robolectric tests checking that the app's manifest and generated resource ids resolve to the
 * expected label, icons, banner, meta-data, themes and ad attributes. Each test checks values
 * through the application and its resources, then calls assertNames so each public id field in the
 * named R classes maps back to an entry of the same name.
 */
package com.obtavex.ag;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.*;
import android.content.res.*;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    Application app = RuntimeEnvironment.getApplication();
    Resources res = app.getResources();

    /**
     * Reads each static id field and compares its name with the resource entry name; style fields
     * swap underscores for dots, so UnityThemeSelector_Translucent must resolve to entry
     * UnityThemeSelector.Translucent.
     */
    void assertNames(Class<?>... types) throws Exception {
        for (Class<?> type : types)
            for (Field f : type.getFields())
                assertEquals(type == R.style.class ? f.getName().replace('_', '.') : f.getName(),
                        res.getResourceEntryName(f.getInt(null)));
    }

    @Test
    public void hostLoadsTheApp() throws Exception {
        PackageManager pm = app.getPackageManager();
        // GET_META_DATA is needed, otherwise info.metaData would not be filled for the check
        // below.
        ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals("Program", pm.getApplicationLabel(info));
        assertEquals(R.mipmap.app_icon, info.icon);
        assertNotNull(app.getDrawable(R.mipmap.app_icon_round));
        assertNotNull(app.getDrawable(R.drawable.app_banner));
        // The manifest meta-data value must equal the integer resource it refers to.
        assertEquals(res.getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
        assertNames(R.string.class, R.mipmap.class, R.drawable.class, R.integer.class);
    }

    @Test
    public void themes() throws Exception {
        assertEquals(R.style.UnityThemeSelector, app.getApplicationInfo().theme);
        Resources.Theme theme = res.newTheme();
        // force=true lets the translucent style override attributes already set in the theme.
        theme.applyStyle(R.style.UnityThemeSelector_Translucent, true);
        assertTrue(theme.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        assertNames(R.style.class);
    }

    @Test
    public void adAttributes() throws Exception {
        // Distinct values a, b, c concatenated to "abc" prove each styleable index reads its own
        // attribute, in order.
        TypedArray a = app.obtainStyledAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.adSize, "a")
                .addAttribute(R.attr.adSizes, "b").addAttribute(R.attr.adUnitId, "c").build(), R.styleable.AdsAttrs);
        assertEquals("abc", a.getString(R.styleable.AdsAttrs_adSize) + a.getString(R.styleable.AdsAttrs_adSizes)
                + a.getString(R.styleable.AdsAttrs_adUnitId));
        // With only adSize set, the missing adUnitId yields null.
        a = app.obtainStyledAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.adSize, "a").build(), R.styleable.AdsAttrs);
        assertNull(a.getString(R.styleable.AdsAttrs_adUnitId));
        assertNames(R.attr.class);
    }
}
