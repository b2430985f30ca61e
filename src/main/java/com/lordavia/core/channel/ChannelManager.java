/*
 * Turns a channel string into a numeric channel type, a free flag and a region and platform in a
 * ChannelConfig, then uses them to say which ad network or store family applies and which app
 * store to open. One lazily created instance holds this state for the process, so initChannel or
 * initChannelWithName must run before the queries. Until then the type stays 1, which reads as
 * Google Play. When a channel name is set, isGdt, isOppo, isFacebook, isXiaomi and isAdmob match
 * substrings of that name instead of the type. Each store opener first tries a store link aimed at
 * one store app through tryOpenStore, then falls back to a web page or a plain market link.
 */
package com.lordavia.core.channel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.lordavia.core.config.ChannelConfig;

import java.util.Iterator;
import java.util.List;

public class ChannelManager {
    /**
     * Created on first use by getInstance or initChannel, and both hand out the same object.
     */
    private static ChannelManager instance;
    /**
     * Type codes set by parseChannel: 1 google, 8 google intl, 2 xiaomi, 3 oppo, 4 qq, 5 vivo, 6
     * unmatched, 7 huawei intl, 9 samsung, 10 huawei, 11 huawei gtd, 12 alia, 13 360, 14 sogou, 15
     * flyme, 99 lenovo or cn.
     */
    private int           channelType = 1;
    private boolean       free        = false;
    /**
     * parseChannel resets the region to "china" for each non-empty channel and then overrides it
     * per branch.
     */
    private ChannelConfig channelConfig = new ChannelConfig();
    /**
     * While non-null, this name overrides the type-based fallbacks in several is* checks.
     */
    private String channelName;

    public static ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    /**
     * The channel name is left as it was, so a name set earlier by initChannelWithName keeps
     * steering the name-based checks.
     */
    @Deprecated
    public static void initChannel(String channel) {
        if (instance == null) {
            instance = new ChannelManager();
        }
        instance.parseChannel(channel);
    }

    private void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Parses first and sets the name second; passing a null name sends the name-based checks back
     * to the type.
     */
    public static void initChannelWithName(String channel, String channelName) {
        initChannel(channel);
        getInstance().setChannelName(channelName);
    }

    /**
     * True for both Google Play codes, 1 and 8, and also before any parse because the type starts
     * at 1.
     */
    public boolean isGooglePlay() {
        return channelType == 1 || channelType == 8;
    }

    public boolean isTencent() {
        return channelType == 4;
    }

    /**
     * With a name, only the substring "gdt" counts; otherwise types 4, 10, 11, 12 and 99 qualify,
     * so "lenovo" (99) with no name gives true.
     */
    public boolean isGdt() {
        return channelName != null ? channelName.contains("gdt") :
                isTencent() || isHuawei() || isHuaweiGtd() || (channelType == 12) || channelType == 99;
    }

    public boolean isOppo() {
        return channelName != null ? channelName.contains("oppo") :isOppoType();
    }

    public boolean isHuawei() {
        return channelType == 10;
    }

    public boolean isHuaweiGtd() {
        return channelType == 11;
    }

    public boolean isHuaweiIntl() {
        return channelType == 7;
    }

    public boolean isSamsung() {
        return channelType == 9;
    }

    public boolean isFacebook() {
        // Without a name this covers Google Play (1, 8), Huawei intl (7) and Samsung (9).
        return channelName != null ? channelName.contains("facebook") : isGooglePlay() || isHuaweiIntl() || isSamsung();
    }

    public boolean isOverseas() {
        // The region is "oversea" only after a google, oppo intl, huawei intl or samsung channel
        // is parsed.
        return channelConfig != null ? "oversea".equals(channelConfig.getRegion()) : isFacebook();
    }

    public boolean isOppoType() {
        return channelType == 3;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isXiaomiType() {
        return channelType == 2;
    }

    @Deprecated
    public boolean isXiaomi() {
        return channelName != null ? channelName.contains("xiaomi") : isXiaomiType();
    }

    public boolean isAdmob() {
        // Same fallback set as isFacebook when no name is set.
        return channelName != null ? channelName.contains("admob") : isGooglePlay() || isSamsung() || isHuaweiIntl();
    }

    /**
     * Branches are tested in order and the first substring match wins, so "google_oppo" becomes
     * type 1 and "huawei_cn" becomes 10. An empty or null channel leaves type, region and platform
     * as they were and only clears the free flag.
     */
    public void parseChannel(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            // The default region for every non-empty channel; only the google, oppo intl, huawei
            // intl and samsung branches raise it to "oversea", and the final else sets "other".
            channelConfig.setRegion("china");
            if (channel.contains("google")) {
                if (channel.contains("intl")) {
                    channelType = 8;
                } else {
                    channelType = 1;
                }
                channelConfig.setPlatform("googleplay");
                channelConfig.setRegion("oversea");
            } else if (channel.contains("xiao_mi")) {
                channelType = 2;
                channelConfig.setPlatform("mi");
            } else if (channel.contains("oppo")) {
                channelType = 3;
                if (channel.contains("intl")) {
                    channelConfig.setRegion("oversea");
                }
                channelConfig.setPlatform("oppo");
            } else if (channel.contains("qq")) {
                channelType = 4;
                channelConfig.setPlatform("tencent");
            } else if (channel.contains("huawei")) {
                // "intl" is tested before "gtd", so "huawei_intl_gtd" ends as type 7 with region
                // "oversea".
                channelType = 10; //国内版
                if (channel.contains("intl")) {
                    channelType = 7;
                    channelConfig.setRegion("oversea");
                } else if (channel.contains("gtd")) {
                    channelType = 11;
                }
                channelConfig.setPlatform("huawei");
            } else if (channel.contains("vivo")) {
                channelType = 5;
                channelConfig.setPlatform("vivo");
            } else if (channel.contains("samsung")) {
                channelType = 9;
                channelConfig.setPlatform("samsung");
                channelConfig.setRegion("oversea");
            } else if (channel.contains("alia")) {
                channelType = 12;
                channelConfig.setPlatform("uc");
            } else if (channel.contains("m360") || channel.contains("qihoo360")) {
                channelType = 13;
                channelConfig.setPlatform("qihoo360");
            } else if (channel.contains("sogou")) {
                channelType = 14;
                channelConfig.setPlatform("sogou");
            } else if (channel.contains("lenovo")) {
                channelType = 99;
                channelConfig.setPlatform("lenovo");
            } else if (channel.contains("flyme")) {
                channelType = 15;
                channelConfig.setPlatform("flyme");
            } else if (channel.contains("cn")) {
                channelType = 99;
                channelConfig.setPlatform("other");
            } else {
                channelType = 6;
                channelConfig.setRegion("other");
                channelConfig.setPlatform("other");
            }
        }
        // The free flag checks the suffix of the whole string. For example, "google_free" gives
        // type 1 with free set to true; an empty or null channel clears it.
        free = channel != null && channel.endsWith("free");
    }


    /**
     * Only types 1, 2, 4, 7, 9, 10, 11 and 12 get a dedicated store; the rest, including 8 (google
     * intl), 3 and 5, fall to the plain market link.
     */
    public void openStore(Context context, String packageName) {
        switch (channelType) {
            case 1:
                openGooglePlay(context, packageName);
                break;
            case 2:
                openXiaomiStore(context, packageName);
                break;
            case 4:
                openTencentStore(context, packageName);
                break;
            case 10: //华为
            case 11:
            case 7:
                openHuaweiStore(context, packageName);
                break;
            case 9:
                openSamsungStore(context, packageName);
                break;
            case 12: //豌豆荚
                openWandoujiaStore(context, packageName);
                break;
            default:
                openDefaultStore(context, packageName);
                break;
        }
    }

    /**
     * Only type 1 uses the Play publisher search; every other type gets the generic market search.
     */
    public void openPublisherPage(Context context, String devName) {
        switch (channelType) {
            case 1:
                openGooglePublisher(context, devName);
                break;
            case 2:
                openGenericPublisher(context, devName);
                break;
            case 4:
                openGenericPublisher(context, devName);
                break;
            default:
                openGenericPublisher(context, devName);
                break;
        }
    }

    private Intent buildViewIntent(String address) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(address));
    }

    /**
     * With no target package the system chooses the handler; false means startActivity threw, for
     * example when nothing handles the scheme.
     */
    private boolean openUrl(Context context, String address) {
        return tryOpenStore(context, address, null);
    }

    public void openSamsungStore(Context context, String packageName) {
        // The samsungapps link is tried first; if it can't be started, the web page is opened
        // instead, with FLAG_ACTIVITY_NEW_TASK so it can start from a non-Activity context.
        if (!openUrl(context, "samsungapps://ProductDetail/" + packageName)) {
            Intent intent = buildViewIntent("http://www.samsungapps.com/appquery/appDetail.as?appId=" + packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openHuaweiStore(Context context, String packageName) {
        // Aims the market link at the Huawei store app; if that app is missing or fails, the link
        // goes to any market handler.
        if (!tryOpenStore(context, "market://details?id=" + packageName, "com.huawei.appmarket")) {
            openDefaultStore(context, packageName);
        }
    }

    /**
     * 尝试用指定包名的应用打开地址；该应用未安装或打开失败时返回 false
     */
    private boolean tryOpenStore(Context context, String address, String packageName) {
        Intent intent = buildViewIntent(address);
        // With a package name, the intent is pinned to that app only if it is among the activities
        // that resolve the link; with an empty name the check is skipped.
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager         manager = context.getPackageManager();
            List<ResolveInfo>      list    = manager.queryIntentActivities(intent, 0);
            boolean                isFound = false;
            Iterator<ResolveInfo > it      = list.iterator();
            while (it.hasNext()) {
                ResolveInfo result = it.next();
                if (result.activityInfo.packageName.equals(packageName)) {
                    // Pinning the package makes that store handle the link instead of a chooser or
                    // another market app.
                    intent.setPackage(packageName);
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                // Returning before startActivity lets callers fall back without launching
                // anything.
                return false; //没有找到包名，直接返回false
            }
        }
        // A failed start is caught and reported as false so each caller can try its fallback.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }return false;
    }

    public void openWandoujiaStore(Context context, String packageName) {
        if (!tryOpenStore(context, "market://details?id=" + packageName, "com.wandoujia.phoenix2")) {
            openDefaultStore(context, packageName);
        }
    }


    public void openGooglePlay(Context context, String packageName) {
        // If the Play Store app can't take the market link, the https Play page opens in whatever
        // handles it, usually a browser; the result of that fallback is not checked.
        if (!tryOpenStore(context, "market://details?id=" + packageName, "com.android.vending")) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }


    public void openXiaomiStore(Context context, String packageName) {
        if (!tryOpenStore(context, "market://details?id=" + packageName, "com.xiaomi.market")) {
            openUrl(context, "http://app.mi.com/details?id=" + packageName);
        }
    }

    public void openTencentStore(Context context, String packageName) {
        if (!tryOpenStore(context, "market://details?id=" + packageName, "com.tencent.android.qqdownloader")) {
            openUrl(context, "http://sj.qq.com/myapp/detail.htm?apkName=" + packageName);
        }
    }

    /**
     * Any installed market handler may take this link; a failure is only logged.
     */
    public void openDefaultStore(Context context, String packageName) {
        openUrl(context, "market://details?id=" + packageName);
    }

    public void openGooglePublisher(Context context, String devName) {
        if (!tryOpenStore(context, "market://search?q=pub:" + devName, "com.android.vending")) {
            openUrl(context, "http://play.google.com/store/search?q=pub:" + devName);

        }
    }

    /**
     * Uses the same publisher search link whatever the channel.
     */
    public void openGenericPublisher(Context context, String devName) {
        openUrl(context, "market://search?q=pub:" + devName);
    }
}
