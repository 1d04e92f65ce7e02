/*
 * Turns a license string back into a License. It verifies the outer layer, decodes the core with
 * the encoding matrix named by the first character, checks the inner checksum, then reads the
 * product, demo and expiry fields. Any failure returns the default demo license from License's
 * constructor, which isValid reports as invalid. Subclasses decide where licenses are stored
 * through save and getLicense(char).
 */
package com.zalsanix.license;

import java.util.Calendar;

public abstract class LicenseChecker extends LicenseManager
{
	public abstract void save(License license);
	public abstract License getLicense(char productCode);

	public License getLicense(String licenseValue, char productCode)
	{
		License license = new License();
		// Null when the string fails any layout or checksum test.
		String coreLicense = getDecodedCoreLicense(licenseValue);
		if(coreLicense != null)
		{
			// Position 0 must equal the requested product code; otherwise the default License
			// comes back with no value set.
			if(coreLicense.charAt(0) == productCode)
			{
				// demo
				if(coreLicense.charAt(1) == 'N')
				{
					// Only 'N' clears the demo flag; anything else keeps the default.
					license.setDemo(false);
				}

				// expiring
				if(coreLicense.charAt(2) == 'E')
				{
					// Month, day and year are single characters read as their position in matrix,
					// with the year counted from 2000. For example, '3', 'F', '5' give 15 March
					// 2005.
					int month = getIndex(coreLicense.charAt(3));
					int day = getIndex(coreLicense.charAt(4));
					int year = 2000 + getIndex(coreLicense.charAt(5));

					// Hour and minute are not set, so they keep the current time of day.
					Calendar expDate = Calendar.getInstance();
					expDate.set(Calendar.DAY_OF_MONTH, day);
					expDate.set(Calendar.MONTH, month-1);
					expDate.set(Calendar.YEAR, year);
					license.setExpirationDate(expDate.getTime());
				}
				else
				{
					license.setExpirationDate(null);
				}

				// Setting the value here is what makes isValid true.
				license.setLicenseValue(licenseValue);
			}
		}
		return license;
	}

	private String getDecodedCoreLicense(String licenseValue)
	{
		String coreLicense = null;
		// Char 0 selects the encoding matrix, char 1 gives the total length as a matrix position,
		// and the last two characters are a checksum over the rest. For example, a length char of
		// 'K' requires exactly 20 characters.
		if (licenseValue != null && licenseValue.length() > 1)
		{
			String value = licenseValue.toUpperCase();
			char c1 = value.charAt(0);
			char c2 = value.charAt(1);
			int encodingNum = getIndex(c1);
			// Only positions from 1 to the number of registered matrices pass; a character missing
			// from matrix maps to 36 and fails.
			if (encodingNum >= 1 && encodingNum <= getMatrixArray().size())
			{
				char[] encodingMatrix = getEncodingMatrix(encodingNum);
				int length = getIndex(c2);
				if (value.length() == length && isChecksumValid(value))
				{
					// Drops the two header and two checksum characters before decoding. The
					// decoded text ends in an inner two-character checksum, which is removed once
					// verified.
					String l = value.substring(2, length - 2);
					l = decodeValue(l, encodingMatrix);
					if (isChecksumValid(l))
					{
						coreLicense = l.substring(0, l.length() - 2);
					}
				}
			}
		}
		return coreLicense;
	}

	  private static char decode(char c, char[] encoding)
	  {
	    // Finds c's position in the encoding matrix and returns the matrix character at that
	    // position, reversing LicenseGenerator.encode.
	    return matrix[getIndex(c, encoding)];
	  }
	  private static String decodeValue(String code, char[] encoding)
	  {
	    int length = code.length();
	    StringBuffer value = new StringBuffer(length);
	    for (int i = 0; i < length; i++)
	    {
	      value.append(decode(code.charAt(i), encoding));
	    }
	    return value.toString();
	  }
}
