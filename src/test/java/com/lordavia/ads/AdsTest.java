/*
 * Drives the ad classes under Robolectric with a bare Activity as context: native and list banners
 * loaded into FrameLayouts, the splash ad's countdown, and MainActivity's banner and ad-page menu
 * under chosen channels. Every callback appends a short string to events, and each test compares
 * the whole list in order, so an extra or reordered callback fails. Time is advanced with
 * idle(seconds) on the main looper rather than waited for, which runs pending load results and
 * timer ticks. The expected ad content is the placement id itself, found by a text search in the
 * container.
 */
package com.lordavia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordavia.ad.AdManager;
import com.lordavia.ads.base.AdBanner;
import com.lordavia.ads.base.BaseAdView;
import com.lordavia.ads.base.BaseSplashAd;
import com.lordavia.ads.facebook.FacebookAdProvider;
import com.lordavia.ads.facebook.R;
import com.lordavia.camerarange.MainActivity;
import com.lordavia.core.channel.ChannelManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Shared by load and showSplash. JUnit makes a new instance per test, so the list starts empty
     * each time; the splash test clears it between phases.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * findViewsWithText matches any view in root's subtree whose text contains the string,
     * ignoring case.
     */
    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Sets the layout (0 where no custom layout is given) before loading. Each callback records
     * "loaded <skipCode>", "failed" or "clicked". The ad is returned so a caller can load it
     * again.
     */
    private AdBanner load(AdBanner ad, int layoutId, ViewGroup container) throws Exception {
        ad.setLayoutId(layoutId);
        ad.setAdViewCallback(new BaseAdView.AdViewCallback() {
            @Override
            public void onAdLoaded(int skipCode) {
                events.add("loaded " + skipCode);
            }

            @Override
            public void onAdFailed(String errText) {
                events.add("failed");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }
        });
        ad.loadInto(container);
        return ad;
    }

    private AdBanner nativeAd(String placementId) throws Exception {
        return AdManager.getInstance().createBanner("facebook", activity, placementId);
    }

    @Test
    public void nativeAdShowsInItsContainerOrReportsTheFailure() throws Exception {
        FrameLayout template = new FrameLayout(activity);
        FrameLayout custom = new FrameLayout(activity);
        FrameLayout failing = new FrameLayout(activity);
        // Both successful loads report skip code 0 and come first, the empty placement id reports
        // the failure, and the click after idle makes "clicked" last.
        load(nativeAd("fb_template"), 0, template);
        load(nativeAd("fb_custom"), R.layout.layout_facebook_native_ad, custom);
        load(nativeAd(""), 0, failing);
        idle(1);
        // A click on the custom layout's call-to-action must reach onAdClicked.
        custom.findViewById(R.id.native_ad_call_to_action).performClick();
        assertEquals(Arrays.asList("loaded 0", "loaded 0", "failed", "clicked"), events);
        assertTrue(shows(template, "fb_template"));
        assertEquals("fb_custom", ((TextView) custom.findViewById(R.id.native_ad_title)).getText().toString());
        // A failed load adds nothing to its container.
        assertEquals(0, failing.getChildCount());
        try {
            // A provider key the manager lacks must throw; the empty catch lets the test pass.
            AdManager.getInstance().createBanner("gdt", activity, "gdt_native_exit");
            fail("gdt has no provider");
        } catch (Exception expected) {
        }
    }

    @Test
    public void listAdFillsAnEmptyContainerOnce() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        AdBanner list = load(new FacebookAdProvider().createNativeAdList(activity, "fb_list"), 0, container);
        // A second loadInto on the now-filled container is expected to add no child and no second
        // "loaded -1", which is the list ad's skip code.
        list.loadInto(container);
        load(new FacebookAdProvider().createNativeAdList(activity, ""), 0, new FrameLayout(activity));
        idle(1);
        assertEquals(Arrays.asList("loaded -1", "failed"), events);
        assertEquals(1, container.getChildCount());
        assertTrue(shows(container, "fb_list"));
    }

    private ViewGroup showSplash(ViewGroup container) {
        // Each call builds a new splash ad for the same placement. The idle(1) after show lets one
        // second pass before the caller inspects it.
        BaseSplashAd splash = new FacebookAdProvider().createSplashAd("fb_splash");
        splash.setSplashAdListener(new BaseSplashAd.SplashAdListener() {
            @Override
            public void onAdPresented() {
                events.add("presented");
            }

            @Override
            public void onAdFailed(String errText) {
                events.add("failed");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onMediaPlay() {
                events.add("media");
            }
        });
        splash.show(activity, container);
        idle(1);
        return container;
    }

    @Test
    public void splashCountsDownUnlessMediaPlays() {
        // A null container yields only "failed", with neither presented nor dismissed.
        showSplash(null);
        assertEquals(Arrays.asList("failed"), events);
        events.clear();
        ViewGroup counted = showSplash(new FrameLayout(activity));
        TextView counter = (TextView) counted.findViewById(R.id.view_counter);
        // One second after show the counter reads "4s". idle(5) then runs it out, giving presented
        // followed by dismissed.
        assertEquals("4s", counter.getText().toString());
        idle(5);
        assertEquals(Arrays.asList("presented", "dismissed"), events);

        events.clear();
        ViewGroup played = showSplash(new FrameLayout(activity));
        // Clicking the media view is expected to report "media", hide the counter and stop the
        // countdown, so six more seconds bring no dismissal. Only the skip button ends the ad
        // then.
        played.findViewById(R.id.native_ad_media).performClick();
        idle(6);
        assertEquals(Arrays.asList("presented", "media"), events);
        assertEquals(View.GONE, played.findViewById(R.id.view_counter).getVisibility());
        played.findViewById(R.id.view_skip).performClick();
        assertEquals("dismissed", events.get(2));
    }

    private ActivityController<MainActivity> startHome(String channel) {
        // The channel is parsed before the activity is built so MainActivity sees it at creation.
        // The camera feature keeps the no-camera dialog from appearing.
        ChannelManager.getInstance().parseChannel(channel);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        return home;
    }

    @Test
    public void homeShowsTheDefaultPlatformsBannerUntilDestroyed() {
        ActivityController<MainActivity> home = startHome("google_free");
        View bar = home.get().findViewById(com.lordavia.xg.R.id.lv_ad);
        String bannerId = AdManager.getInstance().getDefaultPlatform().getBannerAd();
        assertTrue(shows(bar, bannerId));
        home.pause().stop().destroy();
        // bar is held from before destroy; destroying the activity must remove the banner's text
        // from it.
        assertFalse(shows(bar, bannerId));
    }

    @Test
    public void adMenuShowsTheAdPagePreparedAtStart() {
        MainActivity home = startHome("qq_free").get();
        Toolbar toolbar = (Toolbar) home.findViewById(com.lordavia.xg.R.id.toolbar_main);
        // qq_free's menu includes action_ad (menuFor gives "sa"). Its action must show a dialog
        // whose content contains the default platform's "ad_page" id.
        toolbar.getMenu().performIdentifierAction(com.lordavia.xg.R.id.action_ad, 0);
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        assertTrue(shows(page.getWindow().getDecorView(), AdManager.getInstance().getDefaultPlatform().getAd("ad_page")));
    }
}
