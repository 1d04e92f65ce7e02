/*
 * Builds license strings in the format LicenseChecker reads. The core holds the product code, demo
 * flag, expiry fields and security code, followed by a checksum. It is then substituted character
 * by character through the chosen encoding matrix and wrapped with a version character, a length
 * character and an outer checksum. The returned License carries the same demo flag and expiry as
 * the string.
 */
package com.zalsanix.license;

import java.util.Calendar;
import java.util.Date;

public abstract class LicenseGenerator extends LicenseManager
{
	public static License generateLicense(char productcode, int version, boolean demo, Date expDate, String securityCode)
	{
		String licenseValue = generateCoreLicense(productcode, demo, expDate, securityCode);
		licenseValue = generateLicenseValue(licenseValue, version);

		License license = new License();
		license.setDemo(demo);
		license.setExpirationDate(expDate);
		license.setLicenseValue(licenseValue);

		return license;
	}

	private static String generateLicenseValue(String coreLicense, int version)
	{
		StringBuffer license = new StringBuffer();
		// The version is appended in decimal, but the checker reads one character, so it must be a
		// single digit naming a registered matrix.
		license.append(version); // add encoding info
		// A 10-character core gives 14, stored as matrix[14], 'E'; the total must stay below 36.
		int max = 2 + coreLicense.length() + 2; // total length: [encoding number] + [length char] + coreLicense + checksum
		license.append(matrix[max]);

		coreLicense = encodeValue(coreLicense, getEncodingMatrix(version));
		license.append(coreLicense);
		coreLicense = license.toString();
		// The outer checksum covers the header and the encoded core.
		coreLicense += calculateCheckSum(coreLicense);
		return coreLicense;
	}

	private static String generateCoreLicense(char productcode, boolean demo, Date expDate, String securityCode)
	{
		StringBuffer license = new StringBuffer();

		// product code
		license.append(productcode);

		// demo
		if(demo)
		{
			license.append('D');
		}
		else
		{
			license.append('N');
		}

		// expiration date
		if(expDate != null)
		{
			license.append('E');
			Calendar expCalendar = Calendar.getInstance();
			expCalendar.setTime(expDate);
			// The month (1-based), the day and the year minus 2000 are each stored as one matrix
			// character, so the year must fall between 2000 and 2035. For example, 15 March 2005
			// becomes '3', 'F', '5'.
			license.append(matrix[expCalendar.get(Calendar.MONTH)+1]);
			license.append(matrix[expCalendar.get(Calendar.DAY_OF_MONTH)]);
			license.append(matrix[expCalendar.get(Calendar.YEAR)-2000]);
		}
		else
		{
			// The checker looks only for 'E' here, so the three filler characters keep the layout
			// the same length as an expiring one.
			license.append('0'); // endless
			license.append("123");
		}

		// Every character must appear in matrix; any other maps to index 36, and encode then reads
		// past the end of the array.
		license.append(securityCode);

		String licenseStr = license.toString();
		licenseStr += calculateCheckSum(licenseStr);

		return licenseStr;
	}

	  private static char encode(char c, char[] encoding)
	  {
	    // A character's position in matrix picks the character at the same position in the
	    // encoding matrix.
	    int charNum = getIndex(c);
	    return encoding[charNum];
	  }
	  private static String encodeValue(String value, char[] encoding)
	  {
	    int length = value.length();
	    StringBuffer code = new StringBuffer(length);
	    for (int i = 0; i < length; i++)
	    {
	      code.append(encode(value.charAt(i), encoding));
	    }
	    return code.toString();
	  }
}
