/*
 * Shows a gallery of bundled wallpaper images with a large preview, and lets the user set the
 * selected image as wallpaper, save it to the public Downloads folder or share it. At creation it
 * decodes a bundled raw config into SharedPreferences and reads its values into the string fields.
 * It then reconciles a locally cached ad configuration (JSON under "levin", version under "hanna")
 * with a Firebase copy, after which importing() schedules interstitial ads through hips. Ads are
 * also paced by gallery scrolling in ImageAdapter.getView and by later resumes in onResume.
 * Preview bitmaps are decoded off the UI thread by brit, and each wallpaper action bumps counters
 * in the same preferences before opening antiques.
 */
package com.taldevia.wallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Every string field below is filled in onCreate from preferences that grade() loaded from the
 * decoded raw config, and each defaults to the empty string held in dragon.
 */
public class fittings extends Activity
		implements
			AdapterView.OnItemSelectedListener,
			View.OnClickListener
{
	String charuvindha;
	String mainstream;
	String agreed;
	String input;
	String nostalgia;
	String vids;
	String megapixels;
	String through;
	String rewarded;

	String dahana;
	String listed;
	String bethel;
	String invoice;
	String indukanta;
	String ibook;
	String cement;
	String calendars;
	String hobbs;
	String sand;
	String annals;
	String profitable;
	String wright;
	String dragon;
	String tender;
	String homepages;
	String mailman;
	String fucked;
	String colored;
	String lilies;
	String bust;
	/**
	 * premature is the local ad-config version and products the remote one read from Firebase;
	 * cobra is the baseline version parsed from the config.
	 */
	Long premature;
	Long products;
	long cobra;





	/**
	 * address holds thumbnail resource ids and sunasi full-size image ids, filled in matching
	 * order by moments(); a gallery position indexes both lists.
	 */
	private ArrayList<Integer> address;
	private ArrayList<Integer> sunasi;
	private ImageView followers;
	private brit loadTask;
	private Bitmap currentBitmap;
	private Gallery gallery;
	private int renovation;
	cairns prana;
	cairns sheet;
	lego multiple;
	lego ampland;
	SharedPreferences.Editor editor;
	String marion;
	SharedPreferences prefs;
	/**
	 * Set to true once the Firebase single-value read answers, whether with data or with a
	 * cancellation.
	 */
	boolean hahn;
	FirebaseDatabase adventures;

	boolean problem;
	String anuttam;
	String tion;
	/**
	 * vasu counts interstitials shown from gallery scrolling, and hardi counts getView calls since
	 * the last one; the first show uses the belgium threshold and later ones use shoppe.
	 */
	long vasu;
	long factual;
	DatabaseReference indicator;

	String lorenzo;
	String packaging;
	/**
	 * analytical is the upper bound for the random draws and also the PNG quality; passengers
	 * records which action (1 save, 2 share) waits on the storage permission.
	 */
	int analytical;
	int passengers;









	int hardi=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// fahad counts onResume calls; resetting it here makes the first resume after creation a
		// no-op in onResume.
		fahad=0;
		vasu=0;
		prefs = getSharedPreferences("leone", 0);
		editor = prefs.edit();
		// grade() must run before any prefs.getString below, because it is what writes those keys
		// into the preferences.
		grade();
		dragon="";
		wright=prefs.getString("dublin", dragon);

		megapixels=prefs.getString("vyomaang", dragon);
		rewarded=prefs.getString("johnston", dragon);
		fucked =prefs.getString("relays", dragon);
		mailman =prefs.getString("pocket", dragon);
		marion =prefs.getString("finds", dragon);
		lilies =prefs.getString("netbsd", dragon);
		nostalgia=prefs.getString("synonym", dragon);
		bust=prefs.getString("thesaurus", dragon);
		vids=prefs.getString("steve", dragon);
		dahana=prefs.getString("releases", dragon);
		listed=prefs.getString("nanak", dragon);
		tion=prefs.getString("social", dragon);
		anuttam=prefs.getString("taipei", dragon);
		through=prefs.getString("hereafter", dragon);
		indukanta=prefs.getString("hungry", dragon);
		ibook=prefs.getString("barid", dragon);
		cement=prefs.getString("moment", dragon);
		calendars=prefs.getString("shripal", dragon);
		hobbs=prefs.getString("whore", dragon);
		bethel=prefs.getString("target", dragon);
		invoice=prefs.getString("franklin", dragon);
		mainstream=prefs.getString("gadget", dragon);
		charuvindha=prefs.getString("chang", dragon);
		sand=prefs.getString("kamalakar", dragon);
		annals=prefs.getString("hated", dragon);
		profitable=prefs.getString("organized", dragon);
		agreed=prefs.getString("press", dragon);
		lorenzo=prefs.getString("region", dragon);
		moose=prefs.getString("fetisch", dragon);

		homepages=prefs.getString("sept", dragon);
		megapixels=prefs.getString("vyomaang", dragon);
		packaging=prefs.getString("graves", dragon);
		tender=prefs.getString("calculator", dragon);
		colored=prefs.getString("paraguay", dragon);




		// wright (the "dublin" value) is the fallback for both numeric keys; the config must hold
		// digits here, otherwise parseLong and parseInt throw and creation fails.
		cobra =Long.parseLong(prefs.getString("sweetheart",wright));
		factual=Long.parseLong(prefs.getString("beard", wright));
		analytical=Integer.parseInt(prefs.getString("sweetheart", wright));



		try
		{
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					this.getPackageName(), 0);
			int code=info.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		hardi=0;




		hips.readSettings(this);
		// nextInt(n)+1 yields 1..n, so analytical must be positive; with analytical 100 the draw
		// lies in 1..100 and is later compared against the remote aliases value.
		authored = new Random().nextInt(analytical)+1;



		editor = prefs.edit();
		editor.putString("aviv", marion);
		// "ebooks" counts launches across sessions, while the three counters below are reset on
		// every creation so they count per launch.
		editor.putLong("ebooks",(1+prefs.getLong("ebooks",0)));

		editor.putLong("nazis", 0);
		editor.putLong("scandal", 0);
		editor.putLong("pathik", 0);


		// Each of the eight "darth" keys gets its own independent draw in 1..analytical.
		int rand = new Random().nextInt(analytical)+1;
		editor.putLong("darth"+fucked,rand);

		rand = new Random().nextInt(analytical)+1;
		editor.putLong("darth"+mailman,rand);

		rand = new Random().nextInt(analytical)+1;
		editor.putLong("darth"+lilies,rand);

		rand = new Random().nextInt(analytical)+1;
		editor.putLong("darth"+nostalgia,rand);

		rand = new Random().nextInt(analytical)+1;
		editor.putLong("darth"+vids,rand);

		rand = new Random().nextInt(analytical)+1;
		editor.putLong("darth"+dahana,rand);

		rand = new Random().nextInt(analytical)+1;
		editor.putLong("darth"+tion,rand);

		rand = new Random().nextInt(analytical)+1;
		editor.putLong("darth"+anuttam,rand);




		// Ads start enabled ("maltese") and diagnostic toasts disabled ("galleries") each launch;
		// importing() may flip either flag.
		editor.putBoolean("maltese",true);
		editor.putBoolean("galleries", false);

		editor.putString("enchanted",prefs.getString("atal", dragon));



		editor.apply();
		prefs = getSharedPreferences("leone", 0);
		// The UI is built here, before any network work, so the gallery is usable even when the
		// remote config never answers.
		initials();

		Gson gson = new Gson();
		String json = prefs.getString("levin","");
		prana = new cairns();
		premature=0L;

		// An empty "levin" means no cached config; premature then stays 0, which triggers the
		// default build just below.
		if(!json.equals(""))
		{
			prana.micah = gson.fromJson(json, lego.class);
			premature = prefs.getLong("hanna", 0);
			prana.allow=premature;
		}


		if(premature==0)
		{
			// yukon() stores a default config stamped with cobra, so premature becomes cobra and
			// the offline checks (premature >= cobra) pass.
			yukon();
			premature = cobra;
		}


		// Remote sync needs both an active connection and Google Play Services; without them the
		// cached config is imported only when its version is at least cobra.
		if (titles()) {

			try {

				if (translator(this)) {

					products = null;

					adventures = FirebaseDatabase.getInstance();

					indicator = adventures.getReference(through+prefs.getString("tarpan", dragon)).child("allow");

					hahn=false;
					// Only the "allow" version child is read first, which avoids downloading the
					// full config when versions already match.
					adventures.getReference(through+prefs.getString("tarpan", dragon)).child("allow").addListenerForSingleValueEvent(new ValueEventListener() {


								public void onDataChange(final DataSnapshot dataSnapshot) {
									hahn=true;
									products = dataSnapshot.getValue(Long.class);

									// A missing remote version means the node is empty, so
									// wicked() seeds it with defaults and the local version is
									// compared against cobra.
									if (products == null) {
										wicked();
										products = cobra;
									}


									// Decision table: equal versions import the cache; remote 999
									// acts as a wildcard that imports the cache if it is at least
									// cobra and otherwise refetches; any other mismatch refetches
									// through miguel(). Example: local 5, remote 7 leads to
									// miguel().
									if (products.equals(premature)) {
										importing();
									} else {
										if (products == 999) {
											if (premature >= cobra) {
												importing();
											} else {

												miguel();
											}
										} else {

											miguel();
										}
									}
								}


								public void onCancelled(DatabaseError databaseError) {
									hahn=true;
									// Error toasts appear only when the "galleries" flag was set
									// by an earlier importing() in this process.
									boolean pulish=prefs.getBoolean("galleries", false);
									if(pulish) {
										Toast.makeText(fittings.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
									}
									if (premature >= cobra) {importing();}

								}
							});

				} else {
					boolean pedigree=prefs.getBoolean("galleries", false);
					if(pedigree) {
						Toast.makeText(this, "pulish", Toast.LENGTH_LONG).show();
					}
					if (premature >= cobra) {importing();}


				}


			} catch (Exception e) {
				boolean pader=prefs.getBoolean("galleries", false);
				if(pader) {
					Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				if (premature >= cobra) {importing();}

			}

		}
		else
		{
			if (premature >= cobra) {importing();}

		}


	}



	private void addition() {
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, renovation);
	}




	/**
	 * Builds the same default config as yukon() but writes it to Firebase under through +
	 * "tarpan", stamped with version cobra, instead of caching it locally.
	 */
	private void wicked()
	{


		{


			ampland = new lego();
			// The numeric defaults malcolm, lois, soak and paints must parse as longs, like the
			// version keys in onCreate.
			ampland.aliases= Long.parseLong(prefs.getString("malcolm", dragon));
			ampland.yuan=0;
			ampland.belgium= Long.parseLong(prefs.getString("lois", dragon));
			ampland.shoppe=Long.parseLong(prefs.getString("soak", dragon));
			ampland.post=Long.parseLong(prefs.getString("paints", dragon));


			ampland.shuddhashil= prefs.getString("primarily", dragon);
			ampland.harmless= prefs.getString("madam", dragon);
			ampland.tome= prefs.getString("discrete", dragon);
			ampland.packing=calendars;

			ampland.refund11=dragon;
			ampland.refund12=dragon;
			ampland.refund21=dragon;
			ampland.refund22=dragon;

			ampland.refund31=dragon;
			ampland.refund32=dragon;
			ampland.refund41=dragon;
			ampland.refund42=dragon;


		}


		cairns lowdown=new cairns();
		lowdown.allow=cobra;
		lowdown.micah=ampland;
		adventures.getReference(through+prefs.getString("tarpan", dragon)).setValue(lowdown);
	}


	/**
	 * Default config for the no-cache case; the refund fields stay empty, so aromatic receives
	 * empty option strings until a remote config arrives.
	 */
	private void yukon()
	{



		ampland = new lego();
		ampland.aliases= Long.parseLong(prefs.getString("malcolm", dragon));
		ampland.yuan=0;
		ampland.belgium= Long.parseLong(prefs.getString("lois", dragon));
		ampland.shoppe=Long.parseLong(prefs.getString("soak", dragon));
		ampland.post=Long.parseLong(prefs.getString("paints", dragon));


		ampland.shuddhashil= prefs.getString("primarily", dragon);
		ampland.harmless= prefs.getString("madam", dragon);
		ampland.tome= prefs.getString("discrete", dragon);
		ampland.packing=calendars;

		ampland.refund11=dragon;
		ampland.refund12=dragon;
		ampland.refund21=dragon;
		ampland.refund22=dragon;
		ampland.refund31=dragon;
		ampland.refund32=dragon;
		ampland.refund41=dragon;
		ampland.refund42=dragon;


		Gson gson = new Gson();
		String json = gson.toJson(ampland);
		editor.putLong("hanna", cobra);
		editor.putString("levin", json);
		editor.apply();
		prefs = getSharedPreferences("leone", 0);
	}


	/**
	 * Fetches the whole remote cairns, caches its micah as JSON and its allow as the local
	 * version, then imports; a null snapshot leaves both the cache and the ads untouched.
	 */
	private  void miguel()
	{


		adventures.getReference(through+prefs.getString("tarpan", dragon)).addListenerForSingleValueEvent(new ValueEventListener() {

			public void onDataChange(DataSnapshot dataSnapshot) {
				sheet =null;
				sheet= dataSnapshot.getValue(cairns.class);


				if(sheet !=null)
				{
					editor = prefs.edit();
					Gson gson = new Gson();
					String json = gson.toJson(sheet.micah);
					editor.putString("levin", json);
					editor.putLong("hanna", sheet.allow);
					editor.apply();
					prefs = getSharedPreferences("leone", 0);

					importing();


				}



			}

			@Override
			public void onCancelled(DatabaseError databaseError) {


				Toast.makeText(fittings.this, "pedigree", Toast.LENGTH_LONG).show();

			}
		});
	}





	/**
	 * Applies the cached config: it may disable ads for this launch, may switch on diagnostic mode
	 * instead of ads, and otherwise shows one interstitial (lilies tag) and preloads another
	 * (nostalgia tag).
	 */
	private  void importing()
	{


		prefs.getString("levin", "");
		// Reads "levin" again rather than reusing prana, so it always sees what yukon() or
		// miguel() last stored.
		multiple=new Gson().fromJson(prefs.getString("levin", ""), lego.class);

		// Example: aliases 30 with analytical 100 keeps ads on only when the draw is 1..30, which
		// is about a 30% chance per launch.
		if(authored>multiple.aliases)
		{
			editor.putBoolean("maltese", false);
			editor.apply();
			prefs = getSharedPreferences("leone", 0);

		}

		// When the config's packing equals the local cement value, diagnostic toasts are enabled
		// and both ad branches are skipped.
		if(multiple.packing.equals(cement))
		{
			editor.putBoolean("galleries", true);
			editor.apply();
			prefs = getSharedPreferences("leone", 0);
		}
		else
		{



			{

				// aromatic parses the option string; null is normalised to empty first so the
				// parser always receives a string.
				if(multiple.refund21==null) {multiple.refund21="";}
				aromatic developerOption=new aromatic(multiple.refund21);

				// All four gates must pass: daily show and click caps for this tag, "bows" still
				// below 1, and ads enabled for this launch.
				if (hips.shownToday(this, lilies) < developerOption.maxShowsPerDay && hips.clickedToday(this, lilies) < developerOption.maxClicksPerDay && prefs.getLong("bows", 0) < 1 && prefs.getBoolean("maltese", false))
				{
					if(hips.isAdDue(this, lilies,developerOption.startAt, developerOption.interval, developerOption.chance))
					{
						hips.setNetwork(developerOption.network);

						{

							hips.loadAndShow(developerOption.placementId, this,developerOption.waitTime, lilies);
						}

					}
				}

			}

			{


				if(multiple.refund22==null) {multiple.refund22="";}
				aromatic developerOption=new aromatic(multiple.refund22);


				// Unlike the block above, this only preloads; showing happens later from getView
				// or onResume.
				if (hips.shownToday(this, nostalgia) < developerOption.maxShowsPerDay && hips.clickedToday(this, nostalgia) < developerOption.maxClicksPerDay && prefs.getLong("bows", 0) < 1 && prefs.getBoolean("maltese", false))
				{
					hips.setNetwork(developerOption.network);
					hips.preload(developerOption.placementId, this, nostalgia);


				}





			}



		}



	}












	/**
	 * Checks only the write permission, since the save and share actions rely on it.
	 */
	public boolean diameter()
	{
		int WritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (WritePermission == PackageManager.PERMISSION_GRANTED)
		{
			return true;
		}

		return false;
	}



	/**
	 * Static setters through which brit stores the decoded bitmap and clears the running task on
	 * the activity.
	 */
	static void assure(fittings fittings, Bitmap bitmap) { fittings.currentBitmap = bitmap; }
	static void teenager(fittings fittings, brit loadTask) { fittings.loadTask = loadTask; }


	/**
	 * Streams the raw full-size image straight into the system wallpaper, with no decoding; on IO
	 * failure it logs, and no counters are bumped.
	 */
	private void chancellor(int position) {
		try (InputStream image = getResources().openRawResource(sunasi.get(position))) {
			setWallpaper(image);
			setResult(RESULT_OK);
			fuckers();
		} catch (IOException e) {
			Log.e("aghat", e.getMessage());
		}
	}


	/**
	 * Shows the preloaded nostalgia interstitial when the same four gates pass, hips reports it
	 * due and something is already preloaded; otherwise it does nothing.
	 */
	private  void adityanandana()
	{




		multiple=new Gson().fromJson(prefs.getString("levin",""), lego.class);

		{


			if(multiple.refund22==null) {multiple.refund22="";}
			aromatic developerOption=new aromatic(multiple.refund22);


			if (hips.shownToday(this, nostalgia) < developerOption.maxShowsPerDay && hips.clickedToday(this, nostalgia) < developerOption.maxClicksPerDay && prefs.getLong("bows", 0) < 1 && prefs.getBoolean("maltese", false))
			{
				if(hips.isAdDue(this, nostalgia,developerOption.startAt, developerOption.interval, developerOption.chance))
				{



					if(hips.isPreloaded(this))
					{
						hips.showPreloaded(this,developerOption.waitTime, nostalgia);





					}


				}



			}
		}









	}






	/**
	 * Resolves each name in the two arrays as a resource of type tender; names that do not resolve
	 * (id 0) are dropped, so positions in the two lists stay aligned only while both arrays
	 * resolve equally.
	 */
	private void moments(Resources resources, String pkg, int sources, int previews)
	{
		String[] items = resources.getStringArray(sources);
		for (String item : items)
		{
			int id = resources.getIdentifier(item, tender, pkg);
			if (id != 0)
			{
				sunasi.add(id);
			}
		}

		items = resources.getStringArray(previews);

		for (String item : items)
		{

			int id = resources.getIdentifier(item, tender, pkg);

			if (id != 0)
			{
				address.add(id);


			}
		}

	}

	private void lena()
	{
		address = new ArrayList<Integer>(24);
		sunasi = new ArrayList<Integer>(24);
		Resources resources = this.getResources();
		String pkg = this.getApplication().getPackageName();

		// R.array.humour provides the full images and R.array.adventure the thumbnails.
		moments(resources, pkg, R.array.humour,R.array.adventure);


	}




	/**
	 * Follows setting the wallpaper: it bumps the per-launch "nazis" and lifetime "prayers"
	 * counters, then opens antiques.
	 */
	public void fuckers() {



		editor = prefs.edit();

		editor.putString("noaa", prefs.getString("knocked", "") );
		editor.putLong("nazis",(prefs.getLong("nazis", 0)+1));
		editor.putLong("prayers",(prefs.getLong("prayers", 0)+1));

		editor.apply();
		prefs = getSharedPreferences("leone", 0);


		Intent antiques_intent = new Intent(this, antiques.class);
		startActivity(antiques_intent);
	}

	public void softcover() {





		editor = prefs.edit();

		// "noaa" receives the same name pieces that rivera() used to build the saved file's name.
		editor.putString("noaa", prefs.getString("arrests","")+prefs.getString("sorority", "")+charuvindha+input+mainstream+agreed );
		// "scandal" is reset at each creation, while "westerns" keeps growing across launches.
		editor.putLong("scandal",(prefs.getLong("scandal", 0)+1));
		editor.putLong("westerns",(prefs.getLong("westerns", 0)+1));

		editor.apply();
		prefs = getSharedPreferences("leone", 0);


		Intent antiques_intent = new Intent(this, antiques.class);
		startActivity(antiques_intent);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.headsets:

				// From API 23 storage needs a runtime grant; passengers remembers the pending
				// action so onRequestPermissionsResult can resume it after approval.
				if (Build.VERSION.SDK_INT >= 23) {
					if (diameter()) {

						rivera(gallery.getSelectedItemPosition());
						softcover();
					} else {
						passengers = 1;
						addition();
					}
				} else {

					rivera(gallery.getSelectedItemPosition());
					softcover();
				}


				break;
			case R.id.lolitas:
				// Setting the wallpaper needs no storage permission, so this branch has no check.
				chancellor(gallery.getSelectedItemPosition());
				break;
			case R.id.protesters:

				if (Build.VERSION.SDK_INT >= 23) {
					if (diameter()) {
						bunker(gallery.getSelectedItemPosition());
					} else {
						passengers = 2;
						addition();
					}
				} else {
					bunker(gallery.getSelectedItemPosition());
				}
				break;
		}
	}

	/**
	 * Decodes the selected image, writes it as PNG under the cache directory and shares it through
	 * a FileProvider content URI with temporary read access.
	 */
	private void bunker(int position) {
		InputStream image = getResources().openRawResource(sunasi.get(position));
		Bitmap bm = BitmapFactory.decodeStream(image);

		try {
			image.close();

			File shareDir = new File(this.getCacheDir(), invoice);
			shareDir.mkdirs();
			FileOutputStream fOut = new FileOutputStream(shareDir+annals+ bethel + mainstream + profitable);
			// PNG is lossless, so the quality value passed here does not change the output.
			bm.compress(Bitmap.CompressFormat.PNG, analytical, fOut);
			fOut.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		File myFile = new File(this.getCacheDir(), invoice);
		// The authority string has to match the provider declared for this package, or
		// getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(this, "com.taldevia.wallpaperhd", new File(myFile, bethel + mainstream + profitable));
		if (uri != null) {
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			share.setDataAndType(uri, getContentResolver().getType(uri));
			share.putExtra(Intent.EXTRA_STREAM, uri);


			startActivity(Intent.createChooser(share, colored));
		}
	}







	@Override
	protected void onDestroy() {
		// Releases any loaded or preloaded ad, then cancels an unfinished preview decode so it
		// does not deliver into a destroyed activity.
		hips.release(this);

		super.onDestroy();
		if (loadTask != null) {
			if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadTask.cancel(true);
				loadTask = null;
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {

		// A newer selection cancels the pending decode through annoyed(), which also aborts
		// BitmapFactory mid-decode.
		if (loadTask != null) {
			if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadTask.annoyed();
			}
		}

		if (!problem)
		{
			loadTask = (brit) new brit(this).execute(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent)
	{
	}

	/**
	 * Decodes one full-size image for the preview in the background; a cancelled task or an
	 * OutOfMemoryError yields null and leaves the preview unchanged.
	 */
	class brit extends AsyncTask<Integer, Void, Bitmap>
	{
		fittings activity;
		BitmapFactory.Options options;
		brit(fittings activity)
		{
			this.activity = activity;
			options = new BitmapFactory.Options();
			// ARGB_8888 without dithering keeps full colour depth for the large preview.
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
		void annoyed()
		{
			options.requestCancelDecode();
			super.cancel(true);
		}
		@Override
		protected Bitmap doInBackground(Integer... params)
		{
			if (isCancelled())
			{
				return null;
			}
			try
			{
				return BitmapFactory.decodeResource(activity.getResources(), sunasi.get(params[0]), options);
			} catch (OutOfMemoryError outOfMemoryError)
			{
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap)
		{
			if (bitmap == null)
			{
				return;
			}
			// options.mCancel catches decodes aborted by requestCancelDecode even if the task was
			// not yet marked cancelled; the unused bitmap is recycled to free its memory at once.
			if (isCancelled() || options.mCancel)
			{
				bitmap.recycle();
			} else
			{
				// The previous preview bitmap is recycled before the new one is shown, so only one
				// full-size bitmap stays alive.
				if (activity.currentBitmap != null)
				{
					activity.currentBitmap.recycle();
				}
				ImageView imageView = activity.followers;
				imageView.setImageBitmap(bitmap);
				fittings.assure(activity, bitmap);
				Drawable drawable = imageView.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
				imageView.postInvalidate();
				fittings.teenager(activity, null);
			}
		}
	}
	/**
	 * Feeds the gallery with thumbnails and counts how many views it builds, using that count to
	 * pace the nostalgia interstitial.
	 */
	private class ImageAdapter extends BaseAdapter
	{
		fittings activity;
		private LayoutInflater inflater;
		ImageAdapter(fittings activity)
		{
			this.activity = activity;
			inflater = this.activity.getLayoutInflater();
		}
		@Override
		public int getCount() {
			return activity.address.size();
		}
		@Override
		public Object getItem(int position)
		{
			return position;
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			// ImageAdapter is an inner class, so this increments the same hardi field that
			// activity.hardi reads below.
			hardi++;

			multiple = new Gson().fromJson(prefs.getString("levin", dragon), lego.class);

			if(multiple!=null)
			{







				if(vasu==0)
				{
					// The first interstitial waits 5 calls longer: with belgium 10 it fires when
					// hardi reaches 16; each later one fires once hardi exceeds shoppe. Both paths
					// reset hardi to 0.
					if(activity.hardi-5>multiple.belgium)
					{

						adityanandana();

						activity.hardi =0;
						vasu+=1;

					}
				}else
				{
					if(activity.hardi >multiple.shoppe)
					{
						adityanandana();

						activity.hardi =0;
						vasu+=1;

					}
				}
			}






			ImageView thumbnailView;
			// Reuses a recycled view when the gallery offers one instead of inflating a new one.
			if (convertView == null)
			{
				thumbnailView = (ImageView) inflater.inflate(R.layout.event, parent, false);
			} else
			{
				thumbnailView = (ImageView) convertView;
			}

			int id;
			id = address.get(position);




			thumbnailView.setImageResource(id);
			Drawable drawable = thumbnailView.getDrawable();
			if (drawable != null) {
				drawable.setDither(true);
			} else {
				Log.e("glacier", String.format("lantern", id, position));
			}
			return thumbnailView;
		}
	}


	@Override
	protected void onResume() {

		super.onResume();
		prefs = getSharedPreferences("leone", 0);


		// The first resume, right after onCreate, leaves fahad at 1 and does nothing; each later
		// resume makes sure a nostalgia interstitial is preloaded.
		fahad+=1;


		if (fahad>1)
		{
			boolean king=false;
			if (fahad==2)
			{
				king=true;
			}

			if(fahad>2)
			{
				king=true;

			}



			if(king)
			{
				{


					if(multiple.refund22==null) {multiple.refund22="";}
					aromatic developerOption=new aromatic(multiple.refund22);





					if (hips.shownToday(this, nostalgia) < developerOption.maxShowsPerDay
							&& hips.clickedToday(this, nostalgia) < developerOption.maxClicksPerDay
							&& prefs.getLong("bows", 0) < 1
							&& prefs.getBoolean("maltese", false))
					{
						// A preload that carries a different tag is released and replaced so the
						// next show uses the nostalgia options.
						if(hips.isPreloaded(this))
						{

							// Skips the call when hips.preloadTag already equals nostalgia.
							if(!hips.preloadTag.equals(nostalgia)) {


								hips.release(this);


								hips.setNetwork(developerOption.network);
								hips.preload(developerOption.placementId, this, nostalgia);

							}

						}
						else
						{

							{
								hips.setNetwork(developerOption.network);
								hips.preload(developerOption.placementId, this, nostalgia);

							}




						}
					}
				}
			}
			else
			{
				finish();
			}
		}
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Only the first result is checked, which is the write permission; a denial leaves the
		// pending action undone.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			if (passengers==1)
			{
				rivera(gallery.getSelectedItemPosition());
				softcover();
			}

			if (passengers==2) {
				bunker(gallery.getSelectedItemPosition());
			}

		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		hips.onWaitResult(requestCode, resultCode, data);
	}



	/**
	 * Saves the selected image's raw bytes into the public Downloads folder under a name built
	 * from config pieces and the resource name, then registers it with the media store.
	 */
	private void rivera(int position)
	{


		Bitmap bm = BitmapFactory.decodeStream(getResources().openRawResource(sunasi.get(position)));
		String[] convertableName = getResources().getStringArray(R.array.humour);
		// The name comes from humour at the gallery position, which matches sunasi only while
		// every name in that array resolved in moments().
		input = convertableName[position];


		String path= String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+annals+ prefs.getString("sorority", ""));

		path=path+charuvindha+input+mainstream+agreed;

		File myPath = new File(path);
		InputStream fis = getResources().openRawResource(getResources().getIdentifier(input, tender, getPackageName()));
		try {

			traction(fis, myPath);

		} catch (IOException e) {

			e.printStackTrace();
		}




	}







	/**
	 * Creates the parent folders and the file, copies the stream in 1024-byte chunks, and closes
	 * both streams even if the copy fails; the media store entry is added only after a successful
	 * copy.
	 */
	public void traction(InputStream fis, File file) throws IOException {

		file.getParentFile().mkdirs();
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		try {
			byte[] buf = new byte[1024];
			int len;
			while ((len = fis.read(buf)) > 0)
			{
				fos.write(buf, 0, len);
			}
		} finally {
			fis.close();
			fos.close();
		}
		leukemia(file);
	}


	private void leukemia(File file)
	{

		ContentValues cv = new ContentValues();
		cv.put(charuvindha+lorenzo,file.getAbsolutePath() );
		cv.put(homepages, bethel + "/*");
		cv.put(moose, System.currentTimeMillis());
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
	}


	/**
	 * Returns true when the folder already exists or could be created, and false only when mkdirs
	 * fails.
	 */
	public static boolean reporters(String path)
	{
		File dir = new File(path);
		if (!dir.exists() && !dir.mkdirs())
		{
			Log.e("score :: ", "stove");
			return false;
		}
		return true;
	}






	// Decodes hex pairs XORed with the key repeated to the needed length
	private static String chelsea( String str,String key)
	{
		String hex ="";
		StringBuilder stringBuilder = new StringBuilder();

		// The key is doubled until it covers one character per hex pair; for example, a
		// 3-character key and 8 hex digits grow to a 6-character key.
		while(key.length() < str.length()/2)
		{
			key += key;
		}


		// Input must have an even length, since each step takes two hex digits; an odd length
		// makes substring throw.
		for (int i = 0; i < str.length(); i+=2)
		{

			hex = str.substring(i, i + 2);

			int decimal = Integer.parseInt(hex, 16);

			stringBuilder.append(Character.toString((char)(decimal ^ key.charAt(i/2))));

		}



		return stringBuilder.toString();

	}

	// XORs each character with the repeated key and returns the result as two-digit hex pairs
	private static String withdrawal(String str,String key)
	{

		String result ="";
		String hex;
		while(key.length() < str.length())
		{
			key += key;
		}
		for (int i = 0; i < str.length(); i++)
		{

			hex = Integer.toHexString(Integer.valueOf(str.charAt(i)) ^ Integer.valueOf(key.charAt(i)));

			// Single-digit results are padded, for example 10 becomes "0a", so decoding can rely
			// on fixed two-character pairs.
			if(hex.length() < 2)
			{
				hex = "0" + hex;
			}
			if(i == 0)
			{
				result = hex;
			}else
			{
				result = result + hex;
			}

		}




		return result;	}

	// Reads the encoded raw config and stores its "key" "value" lines in the preferences
	private String grade()
	{
		String responseText = "";
		BufferedReader reader = null;
		try
		{
			InputStream raw = getResources().openRawResource(R.raw.office);
			reader = new BufferedReader(new InputStreamReader(raw));
			// The buffer is sized from available(), which counts bytes, and is filled by a single
			// read.
			char[] rawData = new char[raw.available()];
			reader.read(rawData);
			reader.close();
			String log = chelsea(new String(rawData),  withdrawal("com.taldevia.wallpaperhdgoogle", "dhrepapllaw.repapllawsenalprepapllaw.moc"));
			editor = prefs.edit();

			String j[]=log.split("\n");
			for(int i = 0; i < j.length ; i++)
			{
				// Splitting on double quotes turns a line such as "a" "b" into pieces where index
				// 1 is the key and index 3 the value; lines with fewer than four pieces are
				// skipped.
				String k[]=j[i].split("\"");

				if(k.length > 3) {


					{

						editor.putString(k[1], k[3]);
					}

				}
			}

			editor.apply();
			prefs = getSharedPreferences("leone", 0);


		} catch (IOException e)
		{
			Log.e("ContentValues", e.getMessage());
		} finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				} catch (IOException e)
				{
					Log.e("ContentValues", e.getMessage());
				}
			}
		}
		// responseText is never reassigned, so the result is always the empty string; grade() does
		// its work through the preferences.
		return responseText;
	}







	/**
	 * Builds the gallery screen: lena() must fill the id lists before the adapter is attached,
	 * because the adapter's count reads address.
	 */
	private void initials() {

		                          hardi=0;
		{setContentView(R.layout.alternate);}




		{lena();}

		{setContentView(R.layout.alternate);}
		{
			gallery = findViewById(R.id.associate);
			gallery.setAdapter(new ImageAdapter(this));
			gallery.setOnItemSelectedListener(this);
			// With callbacks off during fling, onItemSelected fires only once scrolling settles,
			// which limits how many preview decodes are started and cancelled.
			gallery.setCallbackDuringFling(false);
		}

		{findViewById(R.id.lolitas).setOnClickListener(this);}
		{findViewById(R.id.headsets).setOnClickListener(this);}



		{findViewById(R.id.protesters).setOnClickListener(this);
			 followers = findViewById(R.id.doctors);}
	}


	String moose;
	private long authored;
	long fahad;

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	private boolean titles() {
		ConnectivityManager  cm =(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo  activeNetwork=cm.getActiveNetworkInfo();
		return (activeNetwork != null && activeNetwork.isConnected());


	}

	/**
	 * True only when Google Play Services is fully available, which the Firebase calls in onCreate
	 * need.
	 */
	public boolean translator(Context c) {

		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(c) == ConnectionResult.SUCCESS;
	}

}
