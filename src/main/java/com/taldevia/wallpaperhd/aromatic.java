package com.taldevia.wallpaperhd;

/**
 * Rule parsed from a comma-separated string of at least 8 fields; fewer fields or a non-numeric
 * one among the first six gives zeros and empty codes.
 */
public class aromatic {

	long minCount;
	long assayCode;
	long maxCount;
	long persistFlag;
	long minDelay;
	long lakhanValue;
	String wardsCode;
	String distressedCode;

	public aromatic(String count) {

		String[] array = count.split(",");

		if (array.length > 7) {
			// "1, 2, 3, 0, 0, 4, AB, cd" gives minDelay 1 and wardsCode "ab".
			if (isNumeric(array[0].replace(" ", "")) && isNumeric(array[1].replace(" ", "")) && isNumeric(array[2].replace(" ", ""))
					&& isNumeric(array[3].replace(" ", "")) && isNumeric(array[4].replace(" ", "")) && isNumeric(array[5].replace(" ", ""))) {

				minCount = Long.parseLong(array[0].replace(" ", ""));
				assayCode = Long.parseLong(array[1].replace(" ", ""));
				maxCount = Long.parseLong(array[2].replace(" ", ""));
				persistFlag = Long.parseLong(array[3].replace(" ", ""));
				minDelay = Long.parseLong(array[4].replace(" ", ""));
				
				// must be at least 1
				if(minDelay < 1) {
					minDelay = 1;
				}
				
				lakhanValue = Long.parseLong(array[5].replace(" ", ""));
				wardsCode = array[6].replace(" ", "").toLowerCase();
				distressedCode = array[7].replace(" ", "");

			} else {

				minCount = 0;
				assayCode = 0;
				maxCount = 0;
				persistFlag = 0;
				minDelay = 0;
				lakhanValue = 0;
				wardsCode = "";
				distressedCode = "";

			}
		} else {

			minCount = 0;
			assayCode = 0;
			maxCount = 0;
			persistFlag = 0;
			minDelay = 0;
			lakhanValue = 0;
			wardsCode = "";
			distressedCode = "";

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
