/*
 * Robolectric tests of the channel, rating and exit-sheet logic as MainActivity drives it. Each
 * test starts from reset, which clears the ChannelManager singleton and RateManager's dialogShown
 * flag by reflection and parses google_free again. setUp then builds a MainActivity with a camera
 * reported. Helpers drive the flow: back presses Back, sheet idles the main looper and returns the
 * exit sheet's view, addStore registers an app that answers a store address, and assertOpened
 * takes the next started activity. Static state outlives a test, so reset runs both before and
 * after each one.
 */
package com.lordavia.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.*;

import com.lordavia.ad.AdManager;
import com.lordavia.camerarange.MainActivity;
import com.lordavia.core.channel.ChannelManager;
import com.lordavia.core.rate.RateManager;
import com.lordavia.xg.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /** Static state of ChannelManager and RateManager, as the app starts it. */
    @After
    public void reset() {
        ReflectionHelpers.setStaticField(ChannelManager.class, "instance", null);
        ReflectionHelpers.setStaticField(RateManager.class, "dialogShown", false);
        ChannelManager.initChannel("google_free");
    }

    @Before
    public void setUp() {
        reset();
        // Set before buildActivity, whose setup() runs the whole start-up, so the activity already
        // sees a camera then.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Half a second of main-looper time lets posted work run, such as fragment transactions
        // and the stub ad loads, which post to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private View sheet() {
        idle();
        // Null when no sheet is showing, which the tests assert after a button has dismissed it.
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomExitDialogFragment");
        return f == null ? null : f.getView();
    }

    private void back() {
        // Calls onKeyDown directly instead of dispatching the event, so only the activity's own
        // Back handling runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void addStore(String address, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        // Makes pkg resolve a VIEW of exactly this address, which is how the app finds a store app
        // to target.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), info);
    }

    private void assertOpened(String address, String pkg) {
        // getNextStartedActivity removes what it returns, so consecutive calls check launches in
        // order. A null package means the intent targets no app.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(address, intent.getDataString());
        assertEquals(pkg, intent.getPackage());
    }

    @Test
    public void exitSheetAsksForRatingWhileUnrated() {
        back();
        // While unrated, sure rates the app: the sheet closes, the activity stays, and a rating is
        // recorded.
        sheet().findViewById(R.id.btn_sure).performClick();
        assertNull(sheet());
        assertFalse(activity.isFinishing());
        assertTrue(RateManager.isRated(activity));

        // Clearing the rate preferences makes the app unrated again, so cancel on this second
        // sheet exits.
        app.getSharedPreferences("rate", 0).edit().clear().commit();
        back();
        sheet().findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitSheetWhenRatedShowsNativeAd() {
        // is_commented in the rate preferences is what marks the app as rated for this test.
        app.getSharedPreferences("rate", 0).edit().putBoolean("is_commented", true).commit();
        back();
        View view = sheet();
        assertEquals(View.GONE, view.findViewById(R.id.rate_prompt_layout).getVisibility());
        ViewGroup ads = (ViewGroup) view.findViewById(R.id.ad_container);
        // The facebook stub's native ad uses the placement id as its title, so finding that text
        // proves the exit ad was loaded and rendered.
        String id = AdManager.getInstance().getPlatform("facebook").getAd("exit_menu");
        ArrayList<View> found = new ArrayList<>();
        ads.findViewsWithText(found, id, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
        // When rated, cancel only closes the sheet. In the unrated case above, cancel finished the
        // activity.
        view.findViewById(R.id.btn_cancel).performClick();
        assertNull(sheet());
        assertFalse(activity.isFinishing());

        // No ad id, or no provider for the platform: no ad.
        RateManager.showExitDialog(activity, "");
        // Checked after sheet() has idled the looper, so a load would already have had its turn to
        // finish.
        assertEquals(0, ((ViewGroup) sheet().findViewById(R.id.ad_container)).getChildCount());
        sheet().findViewById(R.id.btn_cancel).performClick();
        ChannelManager.getInstance().parseChannel("xiao_mi");
        // The id is non-empty here, so only the channel change explains the empty container.
        RateManager.showExitDialog(activity, "exit_id");
        assertEquals(0, ((ViewGroup) sheet().findViewById(R.id.ad_container)).getChildCount());
        // The app has been rated since the test began, so sure exits instead of asking for a
        // rating.
        sheet().findViewById(R.id.btn_sure).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAppOpensChannelStoreElseFallback() {
        String pkg = app.getPackageName();
        String market = "market://details?id=" + pkg;
        String[][] cases = {
                {"google_free", "com.android.vending", "https://play.google.com/store/apps/details?id=" + pkg},
                {"xiao_mi", "com.xiaomi.market", "http://app.mi.com/details?id=" + pkg},
                {"huawei", "com.huawei.appmarket", market}};
        for (String[] c : cases) {
            ChannelManager.getInstance().parseChannel(c[0]);
            RateManager.rateApp(activity);
            // With no store app registered for this channel, the web address opens with no target
            // package.
            assertOpened(c[2], null);
            addStore(market, c[1]);
            RateManager.rateApp(activity);
            assertOpened(market, c[1]);
        }
        ChannelManager.getInstance().parseChannel("vivo");
        RateManager.rateApp(activity);
        assertOpened(market, null);
    }

    @Test
    public void ratePromptShownOnceWhileUnrated() {
        WeakReference<Context> ref = new WeakReference<>(activity);
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            RateManager.showRatePromptIfNeeded(ref);
            RateManager.showRatePromptIfNeeded(ref);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            idle();
        }
        // "No thanks" lets it come back; rating ends it.
        RateManager.showRatePromptIfNeeded(ref);
        // Five calls, two dialogs: one per round while dialogShown blocks the repeat, then none
        // after the positive button rated the app.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(RateManager.isRated(activity));
    }

    @Test
    public void parseChannelSetsTypeRegionAndFree() {
        ChannelManager cm = ChannelManager.getInstance();
        assertTrue(cm.isGooglePlay() && cm.isOverseas() && cm.isFree() && cm.isFacebook());
        // A null channel falls back to Google Play, not free.
        ChannelManager.initChannel(null);
        assertTrue(cm.isGooglePlay() && !cm.isFree());
        cm.parseChannel("huawei_cn");
        assertTrue(cm.isHuawei() && cm.isGdt() && !cm.isOverseas());
        cm.parseChannel("huawei_intl");
        assertTrue(cm.isHuaweiIntl() && cm.isOverseas());
        cm.parseChannel("samsung_free");
        assertTrue(cm.isSamsung() && cm.isOverseas() && cm.isFree());
        // An empty name leaves the store as it was, Samsung here, but clears free.
        cm.parseChannel("");
        assertTrue(cm.isSamsung() && !cm.isFree());
        // An unknown name clears the store, the region and the GDT platform.
        cm.parseChannel("other");
        assertFalse(cm.isGooglePlay() || cm.isOverseas() || cm.isGdt());
        // In the two-argument form, the xiao_mi channel with the name xiaomi_gdt gives GDT, not
        // Facebook.
        ChannelManager.initChannelWithName("xiao_mi", "xiaomi_gdt");
        assertTrue(cm.isXiaomi() && cm.isGdt() && !cm.isFacebook() && !cm.isOverseas());
    }

    @Test
    public void openPublisherPageUsesStoreElseWeb() {
        ChannelManager cm = ChannelManager.getInstance();
        cm.openPublisherPage(activity, "Dev");
        // With no store app registered, Google Play's web search for the publisher opens over
        // plain http.
        assertOpened("http://play.google.com/store/search?q=pub:Dev", null);
        addStore("market://search?q=pub:Dev", "com.android.vending");
        cm.openPublisherPage(activity, "Dev");
        assertOpened("market://search?q=pub:Dev", "com.android.vending");
        cm.parseChannel("xiao_mi");
        cm.openPublisherPage(activity, "Dev");
        assertOpened("market://search?q=pub:Dev", null);
    }
}
