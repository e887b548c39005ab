package com.taldevia.wallpaperhd;

/**
 * Rule parsed from a comma-separated string of at least 8 fields; fewer fields or a non-numeric
 * one among the first six gives zeros and empty codes.
 */
public class aromatic {

	long maxShowsPerDay;
	long waitTime;
	long maxClicksPerDay;
	long startAt;
	long interval;
	long chance;
	String network;
	String placementId;

	public aromatic(String count) {

		String[] array = count.split(",");

		if (array.length > 7) {
			// "1, 2, 3, 0, 0, 4, AB, cd" gives interval 1 and network "ab".
			if (isNumeric(array[0].replace(" ", "")) && isNumeric(array[1].replace(" ", "")) && isNumeric(array[2].replace(" ", ""))
					&& isNumeric(array[3].replace(" ", "")) && isNumeric(array[4].replace(" ", "")) && isNumeric(array[5].replace(" ", ""))) {

				maxShowsPerDay = Long.parseLong(array[0].replace(" ", ""));
				waitTime = Long.parseLong(array[1].replace(" ", ""));
				maxClicksPerDay = Long.parseLong(array[2].replace(" ", ""));
				startAt = Long.parseLong(array[3].replace(" ", ""));
				interval = Long.parseLong(array[4].replace(" ", ""));
				
				// must be at least 1
				if(interval < 1) {
					interval = 1;
				}
				
				chance = Long.parseLong(array[5].replace(" ", ""));
				network = array[6].replace(" ", "").toLowerCase();
				placementId = array[7].replace(" ", "");

			} else {

				maxShowsPerDay = 0;
				waitTime = 0;
				maxClicksPerDay = 0;
				startAt = 0;
				interval = 0;
				chance = 0;
				network = "";
				placementId = "";

			}
		} else {

			maxShowsPerDay = 0;
			waitTime = 0;
			maxClicksPerDay = 0;
			startAt = 0;
			interval = 0;
			chance = 0;
			network = "";
			placementId = "";

		}
	}

	public boolean isNumeric(String str) {
		try {
			Long.parseLong(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
