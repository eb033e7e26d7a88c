package com.lormerex.hurting;

import static org.junit.Assert.assertEquals;

import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.base.ManifestDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The version that registration sends and the web pages' user agent carry comes from the built manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until MyApplication is built
public class BuildSmokeTest {
	@Test
	public void versionComesFromTheManifest() {
		HuntContext.context = RuntimeEnvironment.getApplication();
		assertEquals("4.0.0", ManifestDataUtil.getVersionName());
		assertEquals(400, ManifestDataUtil.getVersionCode());
	}
}
