package com.valrevan.ebao.activity;

import android.content.Intent;

import com.valrevan.ebao.store.GlobalConfStore;
import com.valrevan.ebao.support.Portal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start screen fetches the global configuration, stores it, opens Home and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void fetchesTheConfigurationThenOpensHome() {
        Portal.start();
        final LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(launch).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(GlobalConfStore.getInstance().getData15203());
        // the start screen leaves the back stack, so Back from Home cannot reveal it
        assertTrue(launch.isFinishing());
    }
}
