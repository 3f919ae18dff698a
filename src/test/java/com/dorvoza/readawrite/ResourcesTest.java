package com.dorvoza.readawrite;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's resources, linked by aapt, are what Robolectric's Android reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void appResourcesResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("ReadAWrite", app.getString(R.string.app_name));
    }
}
