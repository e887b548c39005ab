/*
 * Lists eight other apps, each with a caption and a shared label read from the "leone"
 * preferences, and opens the store page of the package stored for a tile when its image is tapped.
 * On creation it writes nanakValue as the "aviv" marker, which antiques checks when it resumes,
 * then may load and show an interstitial from hips under the socialValue tag using the refund41
 * rule from the "levin" config. The options menu shares the web store address of this app, and
 * landed picks the configured store app or falls back to the web address.
 */
package com.taldevia.wallpaperhd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class biological extends Activity {
	
	
	String nanakValue;
	String socialValue;

	SharedPreferences prefs;
	SharedPreferences.Editor editor;


	String emptyString;
	String changValue;
		
	String sharePrefix;
	String packageName;
	String baseUrl;
	String webUrl;
	String shareType;
	String shrekValue;

	

	
	/**
	 * Finishes the screen; the View argument is ignored.
	 */
	public void exits(View v) {

		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.female);
		// The pristine button closes the screen, the same as exits.
		Button menu = findViewById(R.id.pristine);
		menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		prefs = getSharedPreferences("leone", MODE_PRIVATE);
		emptyString = "";
		nanakValue = prefs.getString("nanak", emptyString);
		socialValue = prefs.getString("social", emptyString);
		baseUrl = prefs.getString("gentleman", emptyString);
		webUrl = prefs.getString("revenues", emptyString);
		sharePrefix = prefs.getString("forgot", emptyString);
		shrekValue = prefs.getString("shrek", emptyString);
		packageName = prefs.getString("ceremonies", emptyString);
		shareType = prefs.getString("peterson", emptyString);
		changValue = prefs.getString("chang", emptyString);
		
		// Overwrites the marker at once, so when this screen closes and antiques resumes, antiques
		// stays only if nanakValue equals baridValue or savedState, or equals hungryValue with a
		// steveValue ad last shown.
		getSharedPreferences("leone", MODE_PRIVATE).edit().putString("aviv", nanakValue).apply();

		((TextView) findViewById(R.id.dindayal)).setText(prefs.getString("objects", ""));
		((TextView) findViewById(R.id.rectal)).setText(prefs.getString("holdings", ""));

		// 1
		ImageView img1 = findViewById(R.id.reiki);
		((TextView) findViewById(R.id.tackling)).setText(prefs.getString("cosmetics", ""));
		// Each of the eight tile blocks pairs a caption key, the shared "cosmetics" label and a
		// preference key holding a package name; the package is read at tap time, so a value
		// changed after onCreate is still used.
		img1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				landed(biological.this, prefs.getString("partial", ""));
			}
		});
		// 1

		((TextView) findViewById(R.id.steam)).setText(prefs.getString("especially", ""));

		// 2
		ImageView img2 = findViewById(R.id.sameen);
		((TextView) findViewById(R.id.incredible)).setText(prefs.getString("cosmetics", ""));
		img2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				landed(biological.this, prefs.getString("mentioning", ""));
			}
		});
		// 2

		((TextView) findViewById(R.id.sweeney)).setText(prefs.getString("posterior", ""));

		// 3
		ImageView img3 = findViewById(R.id.compensate);
		((TextView) findViewById(R.id.choral)).setText(prefs.getString("cosmetics", ""));
		img3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				landed(biological.this, prefs.getString("diving", ""));
			}
		});
		// 3

		((TextView) findViewById(R.id.bitch)).setText(prefs.getString("destined", ""));

		// 4
		ImageView img4 = findViewById(R.id.baankebihaari);
		((TextView) findViewById(R.id.goes)).setText(prefs.getString("cosmetics", ""));
		img4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				landed(biological.this, prefs.getString("club", ""));
			}
		});
		// 4

		((TextView) findViewById(R.id.audioslave)).setText(prefs.getString("mens", ""));

		// 5
		ImageView img5 = findViewById(R.id.putting);
		((TextView) findViewById(R.id.expensive)).setText(prefs.getString("cosmetics", ""));
		img5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				landed(biological.this, prefs.getString("becomes", ""));
			}
		});
		// 5

		((TextView) findViewById(R.id.escort)).setText(prefs.getString("bringing", ""));

		// 6
		ImageView img6 = findViewById(R.id.neglected);
		((TextView) findViewById(R.id.dicks)).setText(prefs.getString("cosmetics", ""));
		img6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				landed(biological.this, prefs.getString("absorbing", ""));
			}
		});
		// 6

		((TextView) findViewById(R.id.mandin)).setText(prefs.getString("indicating", ""));

		// 7
		ImageView img7 = findViewById(R.id.crimes);
		((TextView) findViewById(R.id.concise)).setText(prefs.getString("cosmetics", ""));
		img7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				landed(biological.this, prefs.getString("pill", ""));
			}
		});
		// 7

		((TextView) findViewById(R.id.decoding)).setText(prefs.getString("abhilash", ""));

		// 8
		ImageView img8 = findViewById(R.id.spindle);
		((TextView) findViewById(R.id.burns)).setText(prefs.getString("cosmetics", ""));
		img8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				landed(biological.this, prefs.getString("moon", ""));
			}
		});
		// 8

		RelativeLayout mainLL = findViewById(R.id.mainLL);
		// The black background is set in code, after the layout is inflated.
		mainLL.setBackgroundColor(Color.rgb(0, 0, 0));

		
		
		lego gson = null;

		
			// Gson returns null for an empty string; a missing "levin" entry gives an empty config.
			gson = new Gson().fromJson(prefs.getString("levin", emptyString), lego.class);
			if (gson == null) {
				gson = new lego();
			}
		

		// A missing refund41 becomes emptyString so aromatic never receives null.
		if (gson.refund41 == null) {
			gson.refund41 = emptyString;
		}
		hips.readSettings(this);
		
		aromatic write = new aromatic(gson.refund41);

		long shownCount = hips.shownToday(biological.this, socialValue);
		long clickedCount = hips.clickedToday(biological.this, socialValue);

		// An ad is loaded only when today's shown and clicked counts under socialValue are both
		// below the rule's limits, "bows" is below 1, "maltese" is set and hips.isAdDue agrees;
		// for limits 3 and 1, 2 shown and 0 clicked pass the first test.
		if (shownCount < write.maxShowsPerDay && clickedCount < write.maxClicksPerDay) {

			if (prefs.getLong("bows", 0) < 1 && prefs.getBoolean("maltese", false)) {

				boolean adDue = hips.isAdDue(this, socialValue, write.startAt, write.interval, write.chance);

				if (adDue) {
					hips.setNetwork(write.network);
					hips.loadAndShow(write.placementId, this, write.waitTime, socialValue);
				}

			}
		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.bonds, menu);
		return super.onCreateOptionsMenu(menu);

	}

	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == R.id.action_share) {

			
			// Plain ACTION_SEND with no chooser; the MIME type comes from "peterson" and the text
			// is the webUrl prefix plus this app's package name.
			Intent likeIntent = new Intent();
			likeIntent.setAction(Intent.ACTION_SEND);
			likeIntent.putExtra(Intent.EXTRA_TEXT, webUrl + getPackageName());
			likeIntent.setType(shareType);
			startActivity(likeIntent);

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	
	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Same lookup as in antiques: the first resolver from packageName is launched in a new task
	 * with CLEAR_TOP, otherwise the web address opens; nothing is caught here, so a missing
	 * handler for the web address throws from the tile's click.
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
	
	/**
	 * Forwards every result to hips.onWaitResult without checking the request code.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		hips.onWaitResult(requestCode, resultCode, data);
	}

}
