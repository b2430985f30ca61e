/*
 * Loads per-platform ad settings from a JSON asset and routes ad creation to the sdk registered
 * for each platform. The asset's top-level keys are platform names, and each maps scene names to
 * placement ids plus an optional app_key. init must run first: it keeps the application context
 * and fills platforms, which addProvider then reads to pass the app key. Banner and interstitial
 * creation always go to the "facebook" provider. prepare loads the ad page interstitial and keeps
 * it so a later showAdPage can show it.
 */
package com.lordavia.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lordavia.ads.base.AdBanner;
import com.lordavia.ads.base.BannerAd;
import com.lordavia.ads.base.BaseAdProvider;
import com.lordavia.ads.base.InterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

/**
 * 广告管理：各广告平台的广告位（来自assets/ad_config.json）和它们的sdk。
 */
public class AdManager {
    private static final String CONFIG = "ad_config.json";
    private static final String DEFAULT_PLATFORM = "facebook";
    /** 广告页（插屏）的场景 */
    private static final String SCENE_AD_PAGE = "ad_page";

    /**
     * Created lazily under the class lock by getInstance; every caller shares its platform and
     * provider maps.
     */
    private static AdManager instance;

    private final Map<String, Platform> platforms = new HashMap<>();
    /**
     * Keyed by the same platform names as platforms. A name can have a provider without a settings
     * entry, and the reverse.
     */
    private final Map<String, BaseAdProvider> providers = new HashMap<>();
    private Context context;
    /**
     * Set by prepare and replaced on each call. It is null until then, which showAdPage checks.
     */
    private InterstitialAd adPage;

    /** 一个广告平台：每个场景的广告位ID */
    public static class Platform {
        private final String name;
        private final JSONObject config;

        Platform(String name, JSONObject config) {
            this.name = name;
            this.config = config;
        }

        public String getName() {
            return name;
        }

        /** The placement id for a scene, null when the platform has none. */
        public String getAd(String scene) {
            // optString with a null fallback returns null for a missing key; a non-string value
            // comes back as its text.
            return config.optString(scene, null);
        }

        public String getBannerAd() {
            return getAd("banner");
        }

        public String getExitAd() {
            return getAd("exit_menu");
        }
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Reads the platforms from the settings file shipped in assets. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Cleared first so a second init reloads from the asset instead of merging. If reading
        // fails, the map stays empty or holds only the platforms read before the failing entry.
        platforms.clear();
        try (InputStream in = context.getAssets().open(CONFIG)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                String name = names.next();
                // getJSONObject throws when a platform's value is not an object, which ends the
                // loop in the catch below.
                platforms.put(name, new Platform(name, json.getJSONObject(name)));
            }
        } catch (IOException | JSONException e) {
            Log.e("AdManager", "cannot read " + CONFIG, e);
        }
    }

    /** Hands the platform's sdk its app key, if the settings give one. */
    public void addProvider(String platformName, BaseAdProvider provider) {
        providers.put(platformName, provider);
        Platform platform = getPlatform(platformName);
        // Relies on init having run, since context comes from it. Without a settings entry, the
        // provider still gets init, with a null key.
        provider.init(context, platform == null ? null : platform.config.optString("app_key", null));
    }

    public Platform getPlatform(String name) {
        return platforms.get(name);
    }

    public Platform getDefaultPlatform() {
        return getPlatform(DEFAULT_PLATFORM);
    }

    /** 默认平台的横幅广告 */
    public BannerAd createBannerAd(Context context) {
        return providers.get(DEFAULT_PLATFORM).createBannerAd(context);
    }

    /**
     * 某平台的原生广告
     *
     * @throws Exception when no provider was added for the platform
     */
    public AdBanner createBanner(String platform, Activity activity, String adUnitId) throws Exception {
        BaseAdProvider provider = providers.get(platform);
        if (provider == null) {
            throw new Exception("No ad provider for " + platform);
        }
        return provider.createNativeAd(activity, adUnitId);
    }

    /** Loads the ad page's interstitial from the default platform. */
    public void prepare(Activity activity) {
        // The placement id is the default platform's ad_page entry, which is null when that entry
        // is absent.
        adPage = providers.get(DEFAULT_PLATFORM).createInterstitialAd(activity,
                getDefaultPlatform().getAd(SCENE_AD_PAGE));
        adPage.loadAd();
    }

    /** Shows the interstitial that prepare loaded, if it has loaded. */
    public void showAdPage(Activity activity) {
        if (adPage != null) {
            adPage.show();
        }
    }
}
