// Plain stand-in for the Unity Ads SDK (an ad service, not rebuilt): no network. Once initialised,
// every placement is ready, and the listener hears onUnityAdsReady, on the main thread, for each
// placement the app has asked about; show plays it at once: start, then finish COMPLETED.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    private static final Set<String> asked = new LinkedHashSet<String>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                initialized = true;
                for (String placementId : asked.toArray(new String[0])) {
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        if (initialized && listener != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
