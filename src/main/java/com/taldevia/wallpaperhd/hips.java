/*
 * Loads and shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads. The network
 * is chosen by comparing the name given to setNetwork with network names that readSettings takes
 * from the "leone" preferences. Callers set the network and read the settings first, then either
 * call loadAndShow, which shows an ad as soon as it loads, or call preload, then isPreloaded, then
 * showPreloaded. A nonzero wait opens herald for a result, and onWaitResult, given that result,
 * calls displayLoaded to show the ad. Daily per-tag counters of show attempts and of clicks or
 * finished plays are kept in the same preferences.
 */
package com.taldevia.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static helper that loads and shows interstitials from AdMob, Facebook or Unity. All state is
 * static, so there is one direct slot and one preloaded slot, and each new call overwrites the
 * previous one's fields.
 */
public class hips {

    /**
     * Game ID and placement parsed from the latest loadAndShow Unity ID; displayLoaded shows this
     * placement for the direct slot.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    /**
     * The same pair for preload; isPreloaded polls preloadPlacement and displayLoaded shows it.
     */
    public static String preloadGameId = "";
    public static String preloadPlacement = "";
    /**
     * Lowercased name from setNetwork. While it is null, the network comparisons in loadAndShow,
     * preload, isPreloaded and displayLoaded throw and land in their catch blocks; release checks
     * for null first.
     */
    private static String adNetwork = null;
    /**
     * Set only by readSettings. The date-based keys are built with these, and String.replace
     * throws on null, so readSettings must run before any counting.
     */
    private static String dash;
    private static String empty;
    /**
     * Appended to logged and toasted AdMob load errors.
     */
    private static String errorSuffix;
    private static String fadingDefault;
    /**
     * Also serves as the "settings already read" marker in readSettings.
     */
    private static String facebookNetwork;
    private static String adMobNetwork;
    private static String unityNetwork;
    /**
     * Activity from the latest loadAndShow or preload. isPreloaded and showPreloaded compare class
     * names against it, and herald launches and Unity shows use it.
     */
    private static Activity adActivity = null;
    /**
     * Set by showPreloaded; herald is started from it.
     */
    private static Activity launchActivity;
    /**
     * Application context set by showPreloaded, used for toasts in showPreloaded and
     * displayLoaded.
     */
    private static Context appContext;
    private static Context currentContext;
    /**
     * Reassigned by most methods. The callbacks and displayLoaded read whichever value was set
     * last, not a copy.
     */
    private static SharedPreferences prefs;
    /**
     * Parsed once by readSettings; herald is started with it and onWaitResult matches against it.
     */
    private static int requestCode;
    public static String shownTag;
    public static String requestTag;
    private static boolean fromLoadCallback = false;
    private static int requestCount = 0;

    /**
     * facebookSonic holds the preloaded Facebook ad and facebookDebt the direct one.
     */
    private static InterstitialAd facebookSonic;
    private static InterstitialAd facebookDebt;

    public static String preloadTag;
    public static String directTag;

    /**
     * adMobPreload holds the preloaded AdMob ad; adMobDebt holds the direct one.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobPreload;
    private static com.google.android.gms.ads.InterstitialAd adMobDebt;
    /**
     * Shared by both slots and rebuilt on every AdMob load.
     */
    private static AdRequest adRequest;


    /**
     * Input such as "AdMob" becomes "admob", and it matches only a stored name that is also
     * lowercase, since every comparison uses equals. A null network throws here.
     */
    public static void setNetwork(String network) {
        adNetwork = network.toLowerCase();
    }

    // Reads the network names and request code once from the stored settings.
    public static void readSettings(Activity activity) {
        // The "" default keeps facebookNetwork non-null after the first call, so later calls never
        // reread the settings even if the preferences change.
        if (facebookNetwork == null) {
            prefs = activity.getSharedPreferences("leone", Context.MODE_PRIVATE);
            // The request counter is reset only on this first read.
            requestCount = 0;
            dash = "-";
            empty = "";
            errorSuffix =prefs.getString("whore" , empty);
            fadingDefault = prefs.getString("dublin",empty);
            facebookNetwork = prefs.getString("turtle",empty);
            adMobNetwork = prefs.getString("ortho",empty);
            unityNetwork = prefs.getString("dryers",empty);
            // "fading" falls back to the string stored at "dublin". If the result is not a decimal
            // integer, parseInt throws NumberFormatException out of this method, and because
            // facebookNetwork is already set the read is not repeated on later calls.
            requestCode = Integer.parseInt(prefs.getString("fading", fadingDefault));

        }
    }
    public static long shownToday(Activity activity, String tag) {
        // java.sql.Date prints yyyy-mm-dd; dropping the dashes gives yyyymmdd, so counts reset
        // each calendar day. Returns today's "sitting" count, the one showPreloaded and showDirect
        // increment, or 0.
        String key = "sitting" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + tag;
        // Same preference file, rebound to the caller's activity.
        prefs = activity.getSharedPreferences("leone", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }
    /**
     * Returns today's "decreases" count for the tag, the counter that the click, left-application
     * and Unity finish callbacks increment, or 0.
     */
    public static long clickedToday(Activity activity, String tag) {
        String key = "decreases" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + tag;
        prefs = activity.getSharedPreferences("leone", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    // Counts a call for the tag and tells whether an ad is due on this call.
    public static Boolean isAdDue(Activity launchActivity, String tag, Long startAt, Long interval, Long chance) {
        prefs = launchActivity.getSharedPreferences("leone", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed_prefs;
        ed_prefs = prefs.edit();


        String key = "bands" + tag;
        // The call count is incremented and saved before the test, so every call counts, whether
        // or not an ad is due.
        Long calls = prefs.getLong(key, 0);
        calls = calls + 1;
        ed_prefs.putLong(key, calls);
        ed_prefs.apply();


        prefs = launchActivity.getSharedPreferences("leone", Context.MODE_PRIVATE);
        key = "darth" + tag;
        // The "darth" value defaults to 0. With no stored value, any chance above 0 passes that
        // test, while a chance of 0 never does.
        Long draw = prefs.getLong(key, 0l);


        // With startAt 2, the third call gives offset 0 and the sixth gives offset 3, both
        // divisible by an interval of 3.
        Long offset = calls - startAt - 1;


        // Example: startAt 2, interval 3 gives false, false, true, false, false, true.
        // interval 0 throws ArithmeticException, and a null argument throws on unboxing.
        if (calls > startAt && offset % interval == 0 && draw < chance) {


            return true;

        }

        return false;
    }

    /**
     * Loads the direct ad and shows it once it is ready. AdMob goes through showDirect, so waitTime
     * applies; Facebook shows at once and Unity shows as soon as the placement is ready.
     */
    public static void loadAndShow(final String placementId, final Activity activity, final Long waitTime, final String tag) {
        // Rebinds the shared prefs field; the callbacks below read this field when they fire.
        prefs = activity.getSharedPreferences("leone", Context.MODE_PRIVATE);

        try {

            // Kept statically because the callbacks and displayLoaded run later: showDirect
            // launches herald from it and Unity shows with it.
            adActivity = activity;
            currentContext = activity;
            // The callbacks read directTag at the time they fire, so a later loadAndShow call makes an
            // older ad's clicks count under the newer tag.
            directTag=tag;
            requestTag=tag;

            // Shared with preload; isPreloaded treats zero as "nothing requested yet".
            requestCount++;


            if (adNetwork.equals(adMobNetwork)) {
                // Each call builds a new direct AdMob ad and replaces adMobDebt; the load callback
                // then shows whatever adMobDebt holds at that moment.
                adMobDebt =new  com.google.android.gms.ads.InterstitialAd(activity);
                adMobDebt.setAdUnitId(placementId);
                adRequest = new AdRequest.Builder().build();
                adMobDebt.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        if (adMobDebt != null) showDirect(adActivity, waitTime, tag);

                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        System.out.println( errorCode + errorSuffix);
                        // The "galleries" flag gates every error toast in this class and is also
                        // passed to Unity as test mode.
                        if (prefs.getBoolean("galleries", false)) {
                            Toast.makeText(currentContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onAdOpened() {
                    }
                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                        SharedPreferences.Editor ed_prefs;
                        // Each exit counts twice: once under the tag and once under the tag stored
                        // at "cube", with keys shaped "decreases" + yyyymmdd + tag.
                        ed_prefs = prefs.edit();
                        Date date = new Date(System.currentTimeMillis());
                        String key = "decreases" + date.toString().replace(dash, empty) + directTag;
                        ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "decreases" + date.toString().replace(dash, empty) + prefs.getString("cube",empty);
                        ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));

                        ed_prefs.apply();

                        // Rebinds prefs to adActivity's preferences; the file name is the same, so
                        // it is the same store.
                        prefs = adActivity.getSharedPreferences("leone", Context.MODE_PRIVATE);
                    }
                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is closed.
                    }

                });
                adMobDebt.loadAd(adRequest);
            } else if (adNetwork.equals(facebookNetwork)) {
                // A new direct Facebook ad replaces the previous one in facebookDebt.
                facebookDebt = new InterstitialAd(activity, placementId);


                InterstitialAdListener adListener = new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("galleries", false)) {
                            Toast.makeText(currentContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows without showDirect, so no waitTime screen and no "sitting" count on
                        // this path.
                        if (facebookDebt != null) facebookDebt.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor ed_prefs;
                        ed_prefs = prefs.edit();
                        Date date = new Date(System.currentTimeMillis());
                        // Uses the same two-key click count as the AdMob branch.
                        String key = "decreases" + date.toString().replace(dash, empty) + directTag;
                        ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "decreases" + date.toString().replace(dash, empty) + prefs.getString("cube",empty);
                        ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));

                        ed_prefs.apply();

                        prefs = adActivity.getSharedPreferences("leone", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial ad dismissed callback
                    }
                };
                facebookDebt.setAdListener(adListener);
                facebookDebt.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                // The Unity placementId is expected as two parts joined by "#", for example
                // "123#video", giving unityGameId "123" and unityPlacement "video". "a#b#c" gives 3 parts and
                // "a#" gives 1 because split drops trailing empties; both are rejected.
                String[] funky = placementId.split("#");
                // Cleared first so a rejected ID leaves no old placement for displayLoaded to
                // show.
                unityGameId= empty;
                unityPlacement= empty;


                if (funky.length == 2) {
                    unityGameId = funky[0];
                    unityPlacement = funky[1];
                    boolean testMode = prefs.getBoolean("galleries",false);

                    // Nothing is initialised or shown when the placement is already ready; isPreloaded
                    // and displayLoaded handle that case.
                    if (!UnityAds.isReady(unityPlacement)) {
                        // The listener reads the static unityPlacement when it fires, so if a
                        // later call changes it, a readiness event for the old placement shows
                        // nothing.
                        UnityAds.initialize(adActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                if (placementId.equals(unityPlacement)) {
                                    UnityAds.show(adActivity, unityPlacement);
                                }
                            }
                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }
                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                // Completed and errored plays both add to "decreases"; skipped
                                // plays add nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    //ad completed
                                    SharedPreferences.Editor ed_prefs;
                                    ed_prefs = prefs.edit();
                                    Date date = new Date(System.currentTimeMillis());
                                    String key = "decreases" + date.toString().replace(dash, empty) + directTag;
                                    ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "decreases" + date.toString().replace(dash, empty) + prefs.getString("cube",empty);
                                    ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));

                                    ed_prefs.apply();

                                    prefs = adActivity.getSharedPreferences("leone", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    //ad skipped

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    //some error
                                    SharedPreferences.Editor ed_prefs;
                                    ed_prefs = prefs.edit();
                                    Date date = new Date(System.currentTimeMillis());
                                    String key = "decreases" + date.toString().replace(dash, empty) + directTag;
                                    ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "decreases" + date.toString().replace(dash, empty) + prefs.getString("cube",empty);
                                    ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));

                                    ed_prefs.apply();

                                    prefs = adActivity.getSharedPreferences("leone", Context.MODE_PRIVATE);
                                }
                            }
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                // Unity errors are printed and, with "galleries" set, toasted.
                                System.out.println(s);
                                if (prefs.getBoolean("galleries", false)) {
                                    Toast.makeText(currentContext, s, Toast.LENGTH_LONG).show();
                                }
                            }

                        },testMode);
                    }
                } else {
                    // Only a malformed ID toasts here; a network name matching none of the three
                    // does nothing in loadAndShow.
                    if (prefs.getBoolean("galleries", false)) {
                        Toast.makeText(currentContext, prefs.getString("cumshot",empty), Toast.LENGTH_LONG).show();
                    }

                }


            }

        } catch (Exception e) {

            // Any exception, including one from a null adNetwork, ends here, and nothing is shown
            // or counted.
            System.out.println( e.getMessage());
            if (prefs.getBoolean("galleries", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads the ad without showing it. showPreloaded shows it later, after isPreloaded reports it
     * ready.
     */
    public static void preload(final String placementId, final Activity activity, final String tag) {
        prefs = activity.getSharedPreferences("leone", Context.MODE_PRIVATE);

        try {

            adActivity = activity;
            currentContext = activity;
            // preloadTag plays the role for the preload callbacks that directTag plays for loadAndShow.
            preloadTag=tag;
            requestTag=tag;
            // The same counter that loadAndShow increments.
            requestCount++;


            if (adNetwork.equals(adMobNetwork)) {
                // Replaces the preloaded AdMob ad; the field is public, so callers can reach it
                // directly.
                adMobPreload =new  com.google.android.gms.ads.InterstitialAd(activity);
                adMobPreload.setAdUnitId(placementId);
                adRequest = new AdRequest.Builder().build();
                adMobPreload.setAdListener(new AdListener() {

                    // Left empty because isPreloaded reads readiness later through isLoaded.
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        Log.e("AdHelper", errorCode + errorSuffix);
                        if (prefs.getBoolean("galleries", false)) {
                            Toast.makeText(currentContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                        SharedPreferences.Editor ed_prefs;
                        ed_prefs = prefs.edit();
                        Date date = new Date(System.currentTimeMillis());
                        // Clicks count under preloadTag as it is when the callback fires, so a
                        // later preload call changes which tag an older ad credits.
                        String key = "decreases" + date.toString().replace(dash, empty) + preloadTag;
                        ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "decreases" + date.toString().replace(dash, empty) + prefs.getString("cube",empty);
                        ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));

                        ed_prefs.apply();

                        prefs = adActivity.getSharedPreferences("leone", Context.MODE_PRIVATE);
                    }
                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is closed.
                    }

                });
                adMobPreload.loadAd(adRequest);
            } else if (adNetwork.equals(facebookNetwork)) {
                // The preloaded Facebook ad is only loaded here; displayLoaded shows it.
                facebookSonic = new InterstitialAd(activity, placementId);


                InterstitialAdListener adListener = new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("AdHelper", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("galleries", false)) {
                            Toast.makeText(currentContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Empty; isPreloaded polls isAdLoaded instead.
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor ed_prefs;
                        ed_prefs = prefs.edit();
                        Date date = new Date(System.currentTimeMillis());
                        String key = "decreases" + date.toString().replace(dash, empty) + preloadTag;
                        ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "decreases" + date.toString().replace(dash, empty) + prefs.getString("cube",empty);
                        ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));

                        ed_prefs.apply();

                        prefs = adActivity.getSharedPreferences("leone", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial ad dismissed callback
                    }
                };
                facebookSonic.setAdListener(adListener);
                facebookSonic.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                String[] funky = placementId.split("#");
                // Cleared first; after a malformed ID, isPreloaded asks Unity about an empty
                // placement.
                preloadGameId= empty;
                preloadPlacement= empty;


                // Unlike loadAndShow, a malformed ID here is dropped without a toast.
                if (funky.length == 2) {
                    preloadGameId = funky[0];
                    preloadPlacement = funky[1];
                    boolean testMode = prefs.getBoolean("galleries",false);

                    // The ready callback below is empty, so readiness is polled through isPreloaded.
                    if (!UnityAds.isReady(preloadPlacement)) {
                        UnityAds.initialize(adActivity, preloadGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {

                            }
                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }
                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                // Counted the same way as the direct Unity listener, but under
                                // preloadTag.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    //ad completed
                                    SharedPreferences.Editor ed_prefs;
                                    ed_prefs = prefs.edit();
                                    Date date = new Date(System.currentTimeMillis());
                                    String key = "decreases" + date.toString().replace(dash, empty) + preloadTag;
                                    ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "decreases" + date.toString().replace(dash, empty) + prefs.getString("cube",empty);
                                    ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));

                                    ed_prefs.apply();

                                    prefs = adActivity.getSharedPreferences("leone", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    //ad skipped

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    //some error
                                    SharedPreferences.Editor ed_prefs;
                                    ed_prefs = prefs.edit();
                                    Date date = new Date(System.currentTimeMillis());
                                    String key = "decreases" + date.toString().replace(dash, empty) + preloadTag;
                                    ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "decreases" + date.toString().replace(dash, empty) + prefs.getString("cube",empty);
                                    ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));

                                    ed_prefs.apply();

                                    prefs = adActivity.getSharedPreferences("leone", Context.MODE_PRIVATE);
                                }
                            }
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("galleries", false)) {
                                    Toast.makeText(currentContext, s, Toast.LENGTH_LONG).show();
                                }
                            }

                        },testMode);
                    }
                }

            } else {
                // A network name matching none of the three shows the stored message when
                // "galleries" is set.
                if (prefs.getBoolean("galleries", false)) {
                    Toast.makeText(currentContext, currentContext.getSharedPreferences("leone", Context.MODE_PRIVATE).getString("cumshot",empty), Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e) {

            System.out.println( e.getMessage());
            // The exception is logged here as well as printed.
            Log.e("AdHelper", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("galleries", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * True only when a load was requested, the calling activity has the same local class name as
     * the one that loaded, and the preloaded slot's ad is ready. A loadAndShow call alone passes the
     * requestCount check but leaves adMobPreload or facebookSonic null.
     */
    public static boolean isPreloaded(Activity sourceActivity) {
        // adActivity stays null until loadAndShow or preload has run.
        if (adActivity == null) {
            return false;
        }
        if (sourceActivity == null) {
            return false;
        } else {
            prefs = sourceActivity.getSharedPreferences("leone", Context.MODE_PRIVATE);

            // Compares getLocalClassName, so any two instances of the same activity class pass,
            // and an ad preloaded in one screen is reported as not ready in another.
            if (adActivity.getLocalClassName().equals(sourceActivity.getLocalClassName())) {
                // continue

            } else {
                return false;
            }
        }

        try {
            if (requestCount == 0) {
                return false;
            }

            if (adNetwork.equals(adMobNetwork)) {
                if (adMobPreload == null) return false;

                // isLoaded is true only after the AdMob load has finished.
                return adMobPreload.isLoaded();
            } else if (adNetwork.equals(facebookNetwork)) {
                if (facebookSonic == null) return false;

                return facebookSonic.isAdLoaded();
            } else if (adNetwork.equals(unityNetwork)) {
                // Checking Unity clears the direct slot's IDs as a side effect.
                unityGameId=empty;
                unityPlacement=empty;

                // preloadPlacement is empty when preload received a malformed ID.
                return UnityAds.isReady(preloadPlacement);

            } else {
                // An unrecognised network toasts, then falls through to false.
                if (prefs.getBoolean("galleries", false)) {
                    Toast.makeText(sourceActivity, prefs.getString("cumshot",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("AdHelper", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("galleries", false)) {
                Toast.makeText(sourceActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
        // Reached for an unrecognised network and after any exception.
        return false;
    }

    /**
     * Shows the preloaded ad. It counts a "sitting" attempt, then shows right away for waitTime 0 or
     * first opens herald for waitTime ms. If preload never ran, adActivity is null and the exception
     * is only toasted.
     */
    public static void showPreloaded(Activity activity, long waitTime, String tag) {
        prefs = activity.getSharedPreferences("leone", Context.MODE_PRIVATE);

        // False makes displayLoaded pick adMobPreload, facebookSonic or preloadPlacement.
        fromLoadCallback = false;
        try {
            // launchActivity starts herald, while the application context carries the toasts.
            launchActivity = activity;
            appContext = activity.getApplicationContext();

            // From a different screen, the method toasts the message stored at "applets" and
            // returns without counting or showing.
            if (adActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {


            } else {
                if (prefs.getBoolean("galleries", false)) {
                    Toast.makeText(appContext, prefs.getString("applets",empty), Toast.LENGTH_LONG).show();
                }

                return;
            }

            shownTag = tag;

            SharedPreferences.Editor ed_prefs;
            ed_prefs = prefs.edit();
            Date date = new Date(System.currentTimeMillis());
            // The attempt is counted before anything is shown, so the count rises even if display
            // fails later; it goes under the tag and under the "cube" tag.
            String key = "sitting" + date.toString().replace(dash, empty) + tag;
            ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));
            key = "sitting" + date.toString().replace(dash, empty) + prefs.getString("cube",empty);
            ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));

            ed_prefs.apply();

            // Rebinds prefs; displayLoaded, run now or after herald, reads this field.
            prefs = activity.getSharedPreferences("leone", Context.MODE_PRIVATE);

            // A waitTime of 0 shows at once. Any other value, negative included, opens herald,
            // which starts its timer only for positive values, so a negative wait leaves the page
            // open with no ad shown.
            if (waitTime != 0) {
                Intent intent = new Intent(appContext, herald.class);
                intent.putExtra("florence", waitTime);
                // herald displays the text stored at "enchanted".
                intent.putExtra("enchanted", prefs.getString("enchanted",empty));
                // onWaitResult compares against this same requestCode field, so both must come from
                // readSettings's value.
                launchActivity.startActivityForResult(intent, requestCode);


            } else {
                displayLoaded();
            }
        } catch (Exception e) {
            Log.e("AdHelper", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("galleries", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * The direct counterpart of showPreloaded, called from the AdMob load callback. There is no activity
     * check, and herald is launched from adActivity.
     */
    public static void showDirect(Activity activity, long waitTime, String tag) {
        prefs = activity.getSharedPreferences("leone", Context.MODE_PRIVATE);

        // True makes displayLoaded pick adMobDebt, facebookDebt or unityPlacement.
        fromLoadCallback = true;
        try {
            // Counts attempts the same way as showPreloaded; in this class, only the AdMob
            // onAdLoaded callback calls this method.
            shownTag = tag;

            SharedPreferences.Editor ed_prefs;
            ed_prefs = prefs.edit();
            Date date = new Date(System.currentTimeMillis());
            String key = "sitting" + date.toString().replace(dash, empty) + tag;
            ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));
            key = "sitting" + date.toString().replace(dash, empty) + prefs.getString("cube",empty );
            ed_prefs.putLong(key, 1 + prefs.getLong(key, 0));

            ed_prefs.apply();

            prefs = activity.getSharedPreferences("leone", Context.MODE_PRIVATE);

            if (waitTime != 0) {
                SharedPreferences.Editor ed_prefs2;
                ed_prefs2 = prefs.edit();
                // The same "barid" to "aviv" copy that herald makes when it is created.
                ed_prefs2.putString("aviv",prefs.getString("barid",empty)).apply();

                // The intent is built from currentContext and started from adActivity, both set by
                // the latest loadAndShow or preload.
                Intent intent = new Intent(currentContext, herald.class);
                intent.putExtra("florence", waitTime);
                intent.putExtra("enchanted", prefs.getString("enchanted",empty));


                adActivity.startActivityForResult(intent, requestCode);


            } else {
                displayLoaded();
            }
        } catch (Exception e) {

            // This catch block only toasts; unlike the others, it logs nothing.
            if (prefs.getBoolean("galleries", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void release(Activity activity) {
        try {
            // With no network set, there is nothing to release.
            if (adNetwork == null) {

            } else

            if (adNetwork.equals(adMobNetwork)) {
                if (adMobPreload != null) {

                    // AdMob ads are only dereferenced, after which isPreloaded returns false for
                    // AdMob.
                    adMobPreload = null;
                }
                if (adMobDebt != null) {

                    adMobDebt = null;
                }
            } else if (adNetwork.equals(facebookNetwork)) {
                if (facebookSonic != null) {

                    // Facebook ads are destroyed, but the fields keep their references.
                    facebookSonic.destroy();
                }
                if (facebookDebt != null) {

                    facebookDebt.destroy();
                }
            } else if (adNetwork.equals(unityNetwork)) {

            } else {
                if (prefs.getBoolean("galleries", false)) {
                    Toast.makeText(activity, prefs.getString("cumshot",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("AdHelper", e.getMessage());
            if (prefs.getBoolean("galleries", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Any other request code is ignored, so the host can pass every activity result through here.
     */
    static void onWaitResult(int reqCode, int resultCode, Intent data) {

        if (requestCode == reqCode) {

            if (resultCode == Activity.RESULT_OK) {
                displayLoaded();
            }
        }

    }

    /**
     * The flag from the most recent showPreloaded or showDirect call decides which slot is shown, even if
     * herald was opened for the other one.
     */
    static void displayLoaded() {
        String key;

        try {

            // "aviv" is set to the "hungry" value right before each show; herald and showDirect set it
            // to "barid" before the waiting screen.
            key = prefs.getString("hungry",  empty);

            if (adNetwork.equals(adMobNetwork)) {
                // A true flag picks the direct slot; a false flag picks the preloaded slot.
                if (fromLoadCallback) {

                    // A null slot shows nothing and leaves "aviv" unchanged, because the write
                    // sits inside the check.
                    if (adMobDebt != null) {
                        SharedPreferences.Editor ed_prefs;
                        ed_prefs = prefs.edit();
                        ed_prefs.putString("aviv", key).apply();

                        adMobDebt.show();
                    }
                } else {

                    if (adMobPreload != null) {
                        SharedPreferences.Editor ed_prefs;
                        ed_prefs = prefs.edit();
                        ed_prefs.putString("aviv", key).apply();

                        adMobPreload.show();
                    }
                }
            } else if (adNetwork.equals(facebookNetwork)) {
                if (fromLoadCallback) {

                    if (facebookDebt != null) {
                        SharedPreferences.Editor ed_prefs;
                        ed_prefs = prefs.edit();
                        ed_prefs.putString("aviv", key).apply();

                        facebookDebt.show();
                    }
                } else {

                    if (facebookSonic != null) {
                        SharedPreferences.Editor ed_prefs;
                        ed_prefs = prefs.edit();
                        ed_prefs.putString("aviv", key).apply();

                        facebookSonic.show();
                    }
                }
            } else if (adNetwork.equals(unityNetwork)) {
                // The Unity branches write "aviv" and call show without checking readiness.
                if (fromLoadCallback) {
                    SharedPreferences.Editor ed_prefs;
                    ed_prefs = prefs.edit();
                    ed_prefs.putString("aviv", key).apply();

                    // Shows with adActivity, the latest loader's activity, not the activity that
                    // showPreloaded checked.
                    UnityAds.show(adActivity, unityPlacement);
                } else {
                    SharedPreferences.Editor ed_prefs;
                    ed_prefs = prefs.edit();
                    ed_prefs.putString("aviv", key).apply();

                    UnityAds.show(adActivity, preloadPlacement);
                }
            } else {
                // An unrecognised network shows the stored message when "galleries" is set.
                if (prefs.getBoolean("galleries", false)) {
                    Toast.makeText(appContext, prefs.getString("cumshot",empty), Toast.LENGTH_LONG).show();
                }

            }

        } catch (Exception e) {
            // Failures are logged and toasted through appContext, which is null until
            // showPreloaded runs.
            Log.e("AdHelper", e.getMessage());
            if (prefs.getBoolean("galleries", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


}
