/*
 * Shows a rate-this-app prompt whose texts, store addresses and ad rules all come from the "leone"
 * preferences and a JSON config stored under "levin". onCreate reads those values, decides whether
 * the rating bar appears and whether an interstitial from hips is shown at once, then preloads a
 * second ad for the exit path. The primary button opens the store page through landed and bumps
 * the "bows" counter, or opens a configured link, or starts biological. The secondary button shows
 * the preloaded ad or closes. A marker under "aviv" is written before leaving and checked in
 * onResume to decide whether the screen stays open.
 */
package com.taldevia.wallpaperhd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class antiques extends Activity {
	private InterstitialAd interstitialAd;
	String baridValue;
	String hungryValue;
	String bandValue;
	int shareFlags;
	String targetValue;
	String hatedValue;
	String cubeValue;
	String joiningValue;
	String ajaatValue;
	String releasesValue;
	String packagingValue;
	String organizedValue;
	String kamalakarValue;
	String gadgetValue;
	String whoreValue;
	String himselfDefault;
	String pressValue;
	String emptyString;

	lego config;

	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String savedState;

	String steveValue;
	String shrekValue;

	String sharePrefix;
	String packageName;
	String baseUrl;
	String webUrl;

	Button primaryButton;
	Button secondaryButton;

	/**
	 * Counters copied from preferences in onCreate; clickCount mirrors "bows" and pathikCount
	 * mirrors "pathik", and each is bumped in memory when its stored value is, so later checks in
	 * the same instance see the new value.
	 */
	long ebooksCount;
	long clickCount;
	long pathikCount;
	long resumeCount;
	long nazisCount;
	long scandalCount;
	long prayersCount;

	long westernsCount;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Reset here so onResume can tell its first call, which follows onCreate directly, from
		// later returns to this screen.
		resumeCount = 0;

		config = new lego();

		prefs = getSharedPreferences("leone", MODE_PRIVATE);

		// savedState is the marker value this screen writes under "aviv"; onResume treats finding
		// it still there as a sign that no other page replaced it.
		savedState = prefs.getString("thesaurus", "");

		steveValue = prefs.getString("steve", "");
		releasesValue = prefs.getString("releases", "");
		baridValue = prefs.getString("barid", "");
		hungryValue = prefs.getString("hungry", "");
		bandValue = prefs.getString("band", "");
		cubeValue = prefs.getString("cube", "");
		ajaatValue = prefs.getString("ajaat", "");
		joiningValue = prefs.getString("joining", "");
		packageName = prefs.getString("ceremonies", "");
		emptyString = "";
		whoreValue = prefs.getString("whore", "");
		targetValue = prefs.getString("target", "");
		gadgetValue = prefs.getString("gadget", "");
		kamalakarValue = prefs.getString("kamalakar", "");
		hatedValue = prefs.getString("hated", "");
		organizedValue = prefs.getString("organized", "");
		pressValue = prefs.getString("press", "");
		baseUrl = prefs.getString("gentleman", "");
		webUrl = prefs.getString("revenues", "");
		sharePrefix = prefs.getString("forgot", "");
		shrekValue = prefs.getString("shrek", "");
		packagingValue = prefs.getString("graves", "");
		himselfDefault = prefs.getString("vyomaang", "");
		// Integer.parseInt throws NumberFormatException unless the stored text, or the "vyomaang"
		// fallback when "himself" is absent, is a whole number; the result is later passed to
		// addFlags on the link intent.
		shareFlags = Integer.parseInt(prefs.getString("himself", himselfDefault));

		// Marks this screen as the last writer of "aviv" before anything here can start another
		// activity.
		getSharedPreferences("leone", MODE_PRIVATE).edit().putString("aviv", savedState).apply();

		lego gson = null;

		gson = new Gson().fromJson(prefs.getString("levin", ""), lego.class);

		nazisCount = prefs.getLong("nazis", 0);
		scandalCount = prefs.getLong("scandal", 0);
		prayersCount = prefs.getLong("prayers", 0);
		westernsCount = prefs.getLong("westerns", 0);
		ebooksCount = prefs.getLong("ebooks", 0);
		clickCount = prefs.getLong("bows", 0);
		pathikCount = prefs.getLong("pathik", 0);

		setContentView(R.layout.warns);

		primaryButton = findViewById(R.id.aladdin);

		primaryButton.setText(prefs.getString("hazards", ""));

		secondaryButton = findViewById(R.id.elil);

		secondaryButton.setText(prefs.getString("bans", ""));
		// The listeners are inner classes holding this activity; proud also parses the config when
		// it is constructed, so it sees "levin" as it stands at this point.
		primaryButton.setOnClickListener(new proud(this));

		secondaryButton.setOnClickListener(new supper(this));

		Button lwBtn = findViewById(R.id.utanka);
		RatingBar rb = findViewById(R.id.lowell);

		// The rating bar stays hidden unless the prompt branch below makes it visible.
		rb.setVisibility(View.GONE);

		lwBtn.setOnClickListener(new piss(this));

		if (gson.refund31 == null) {
			gson.refund31 = "";
		}

		hips.readSettings(this);

		aromatic writing = new aromatic(gson.refund31);

		// Today's shown and clicked counts for the steveValue tag are compared against the limits
		// in the refund31 rule.
		long shownCount = hips.shownToday(antiques.this, steveValue);
		long clickedCount = hips.clickedToday(antiques.this, steveValue);

		boolean noClicks = false;

		// Under the all-zero rule maxShowsPerDay and maxClicksPerDay are 0, no count is below them, and nothing
		// is called.
		if (shownCount < writing.maxShowsPerDay && clickedCount < writing.maxClicksPerDay) {
			// Every ad branch in this file also needs "bows" below 1 and the "maltese" flag set,
			// so once the store button has been pressed successfully no ads are loaded here.
			if (prefs.getLong("bows", 0) < 1 && prefs.getBoolean("maltese", false)) {
				boolean adDue = hips.isAdDue(this, steveValue, writing.startAt, writing.interval, writing.chance);

				if (adDue) {
					// noClicks only records that an ad is due; the ad is shown further down after
					// the texts are set, and a due ad also suppresses the rating prompt below.
					noClicks = true;
				}
			}
		}

		shownCount = hips.shownToday(this, cubeValue);

		// The prompt appears only when nothing was shown today under cubeValue, no ad is due, the
		// store button was never pressed and the single-button layout has been applied fewer than
		// 5 times.
		if (shownCount == 0 && !noClicks && clickCount < 1 && pathikCount < 5) {

			((TextView) findViewById(R.id.kelly)).setText(prefs.getString("sect", ""));

			rb.setVisibility(View.VISIBLE);

			gson = new Gson().fromJson(prefs.getString("levin", ""), lego.class);

			aromatic planck = null;

			if (gson.refund32 == null) {
				gson.refund32 = "";
			}
			planck = new aromatic(gson.refund32);

			boolean bloons = false;

			if (!prefs.getBoolean("maltese", false) || hips.shownToday(this, cubeValue) == 0) {
				bloons = true;
			}

			// && binds tighter than ||, so this reads (bloons and nazis+scandal above post and
			// shuddhashil equal to packagingValue) or (prayers+westerns above 15 and nazis+scandal
			// above 1); for example prayers+westerns 16 with nazis+scandal 2 passes whatever
			// bloons and the config say.
			if (bloons && (nazisCount + scandalCount) > gson.post && gson.shuddhashil.equals(packagingValue) || (prayersCount + westernsCount) > 15 && (nazisCount + scandalCount) > 1) {

				Button essay = findViewById(R.id.elil);
				essay.setVisibility(View.GONE);

				Button mainBTN = findViewById(R.id.aladdin);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainBTN.getLayoutParams();
				// Passing 0 removes the right alignment and -1, the value RelativeLayout uses for
				// true, centres the remaining button, so the primary button takes the place of the
				// hidden one.
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				mainBTN.setLayoutParams(layoutParams);

				editor = prefs.edit();
				// Incremented from the stored value, then mirrored in pathikCount, so the cap of 5
				// in the test above is reached after five such screens.
				editor.putLong("pathik", prefs.getLong("pathik", 0) + 1);
				editor.apply();
				prefs = getSharedPreferences("leone", MODE_PRIVATE);

				pathikCount = pathikCount + 1;

			}
		} else {
			((TextView) findViewById(R.id.kelly)).setText(prefs.getString("fairly", ""));
		}

		((TextView) findViewById(R.id.machinery)).setText(prefs.getString("mommy", ""));
		((TextView) findViewById(R.id.livecam)).setText(prefs.getString("noaa", ""));

		if (noClicks) {

			// setNetwork is called first so hips uses the network named by the rule when it loads
			// and shows the ad.
			hips.setNetwork(writing.network);
			hips.loadAndShow(writing.placementId, this, writing.waitTime, steveValue);
		}

		if (gson.refund32 == null) {
			gson.refund32 = "";
		}
		// The refund32 rule drives the exit ad under the releasesValue tag; it is only preloaded
		// here, and supper shows it when the secondary button is pressed.
		aromatic transportation = new aromatic(gson.refund32);

		long shownCount2 = hips.shownToday(antiques.this, releasesValue);
		long clickedCount2 = hips.clickedToday(antiques.this, releasesValue);

		if (shownCount2 < transportation.maxShowsPerDay && clickedCount2 < transportation.maxClicksPerDay) {
			if (prefs.getLong("bows", 0) < 1 && prefs.getBoolean("maltese", false)) {
				hips.setNetwork(transportation.network);
				hips.preload(transportation.placementId, this, releasesValue);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Leaves "aviv" at this screen's own marker value when the activity is destroyed.
		getSharedPreferences("leone", MODE_PRIVATE).edit().putString("aviv", savedState).apply();
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();

		resumeCount++;

		boolean email = false;

		// The first onResume follows onCreate and is skipped; later calls mean the user came back
		// from another activity, and the "aviv" marker tells which one.
		if (resumeCount > 1) {

			// stay only when returning from a page this screen opened
			if (getSharedPreferences("leone", MODE_PRIVATE).getString("aviv", "").equals(baridValue)) {
				// Stays if the marker equals baridValue or savedState, or equals hungryValue while
				// the last ad hips showed was tagged steveValue; any other marker finishes the
				// screen.
				email = true;
			} else if (getSharedPreferences("leone", MODE_PRIVATE).getString("aviv", "").equals(hungryValue)) {
				if (hips.shownTag.equals(steveValue)) {
					email = true;
				} else {
					hips.shownTag.equals(releasesValue);
				}
			} else if (getSharedPreferences("leone", MODE_PRIVATE).getString("aviv", "").equals(savedState)) {
				email = true;
			}

			if (email) {

				lego gson = null;

				gson = new Gson().fromJson(prefs.getString("levin", ""), lego.class);

				if (gson.refund32 == null) {
					gson.refund32 = "";
				}

				aromatic music = new aromatic(gson.refund32);

				long shownCount2 = hips.shownToday(this, releasesValue);
				long clickedCount2 = hips.clickedToday(this, releasesValue);

				if (shownCount2 < music.maxShowsPerDay && clickedCount2 < music.maxClicksPerDay) {
					if (prefs.getLong("bows", 0) < 1 && prefs.getBoolean("maltese", false)) {
						if (hips.isPreloaded(this)) {

							// A preloaded ad under another tag is released first so the one for
							// releasesValue replaces it.
							if (!hips.preloadTag.equals(releasesValue)) {

								hips.release(this);

								hips.setNetwork(music.network);
								hips.preload(music.placementId, this, releasesValue);
							}
						} else {
							hips.setNetwork(music.network);
							hips.preload(music.placementId, this, releasesValue);
						}
					}
				}
			}

			// In both outcomes the marker is reset to savedState, so the next return is judged
			// only by what is written after this.
			if (!email) {

				getSharedPreferences("leone", MODE_PRIVATE).edit().putString("aviv", savedState).apply();
				this.finish();
			} else {
				getSharedPreferences("leone", MODE_PRIVATE).edit().putString("aviv", savedState).apply();
			}

		}

	}

	/**
	 * Secondary button: shows the preloaded releasesValue ad when the refund32 rule says one is
	 * due, otherwise finishes; if none is preloaded it finishes instead of loading one.
	 */
	class supper implements View.OnClickListener {
		final antiques activity;

		supper(antiques activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			lego gson = null;

			gson = new Gson().fromJson(prefs.getString("levin", ""), lego.class);

			if (gson.refund32 == null) {
				gson.refund32 = "";
			}
			aromatic att = new aromatic(gson.refund32);

			boolean intertube = false;

			long shownCount2 = hips.shownToday(activity, releasesValue);
			long clickedCount2 = hips.clickedToday(activity, releasesValue);

			if (shownCount2 < att.maxShowsPerDay && clickedCount2 < att.maxClicksPerDay) {
				if (prefs.getLong("bows", 0) < 1 && prefs.getBoolean("maltese", false)) {
					boolean adDue = hips.isAdDue(activity, releasesValue, att.startAt, att.interval, att.chance);
					if (adDue) {
						intertube = true;
					}
				}
			}

			if (intertube) {

				if (hips.isPreloaded(activity)) {

					// This path does not finish the activity itself; the rule's wait time is
					// passed to hips.
					hips.showPreloaded(activity, att.waitTime, releasesValue);
				} else {

					activity.finish();
				}
			} else {

				activity.finish();
			}

		}
	}

	/**
	 * Close control that only finishes the screen.
	 */
	class piss implements View.OnClickListener {
		final antiques activity;

		piss(antiques activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();

		}
	}

	class proud implements View.OnClickListener {
		final antiques activity;

		proud(antiques activity) {
			this.activity = activity;
		}

		/**
		 * Parsed once when the listener is created in onCreate, so later changes to "levin" are
		 * not seen by clicks.
		 */
		lego gson = new Gson().fromJson(prefs.getString("levin", ""), lego.class);

		@Override
		public void onClick(View v) {

			long shownCount = hips.shownToday(antiques.this, cubeValue);

			// not yet rated: open the store page of this app
			if (shownCount == 0 && !(clickCount > 0 || pathikCount > 4)) {

				try {
					// landed may start the store app or the web page; "bows" is incremented only
					// if no exception escapes, which turns off every ad branch gated on it.
					landed(activity, activity.getPackageName());
					editor = activity.prefs.edit();
					editor.putLong("bows", 1 + activity.prefs.getLong("bows", 0));
					editor.apply();
					prefs = getSharedPreferences("leone", MODE_PRIVATE);

					clickCount = clickCount + 1;

				} catch (ActivityNotFoundException anfe) {
					// If even the web fallback has no handler, the screen closes and "bows" stays
					// unchanged.
					activity.finish();
				}

			} else {

				// A link built from sharePrefix and "discrete" opens when nazis+scandal is even
				// and harmless matches ajaatValue, or when harmless matches joiningValue whatever
				// the parity; a sum of 3 skips the first test and only the joiningValue match
				// remains.
				if ((nazisCount + scandalCount) % 2 == 0 && gson.harmless.toLowerCase().equals(ajaatValue)) {

					Intent likeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharePrefix + prefs.getString("discrete", "")));
					likeIntent.addFlags(shareFlags);

					try {
						// The marker is written before starting so onResume sees bandValue on
						// return.
						getSharedPreferences("leone", MODE_PRIVATE).edit().putString("aviv", bandValue).apply();
						activity.startActivity(likeIntent);
					} catch (ActivityNotFoundException anfe) {
						activity.finish();
					}

				} else if (gson.harmless.toLowerCase().equals(joiningValue)) {

					Intent likeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharePrefix + prefs.getString("discrete", "")));
					likeIntent.addFlags(shareFlags);

					try {
						getSharedPreferences("leone", MODE_PRIVATE).edit().putString("aviv", bandValue).apply();
						activity.startActivity(likeIntent);
					} catch (ActivityNotFoundException anfe) {
						activity.finish();
					}
				} else {

					// Otherwise the user goes to biological, which writes its own marker
					// nanakValue.
					activity.startActivity(new Intent(activity, biological.class));

				}

			}

		}

	}

	/**
	 * Forwards every result to hips.onWaitResult without checking the request code.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		hips.onWaitResult(requestCode, resultCode, data);
	}

	/**
	 * Builds baseUrl plus the package name and asks the package manager for matching activities;
	 * the first one whose app package equals the configured packageName is started explicitly,
	 * else the webUrl address is opened with no explicit target. An ActivityNotFoundException from
	 * the fallback reaches the caller.
	 */
	public void landed(Context ctx, String appPackageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl + appPackageName));
		boolean marketFound = false;

		// find all applications able to handle the intent
		final List<ResolveInfo> otherApps = ctx.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo otherApp : otherApps) {
			// look for the configured store application
			if (otherApp.activityInfo.applicationInfo.packageName.equals(packageName)) {

				ActivityInfo otherAppActivity = otherApp.activityInfo;
				ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name);
				// make sure it does NOT open in the stack of your activity
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// task reparenting if needed

				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// if the store was already open on another page
				// this make sure it still go to the app page you requested

				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// this make sure only the store app is allowed to
				// intercept the intent
				intent.setComponent(componentName);
				ctx.startActivity(intent);
				marketFound = true;
				break;

			}
		}

		// if the store app is not present on device, open the web address
		if (!marketFound) {
			Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl + appPackageName));
			ctx.startActivity(webIntent);
		}
	}
}
