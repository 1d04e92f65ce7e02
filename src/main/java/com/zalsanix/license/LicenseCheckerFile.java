/*
 * Keeps the license in a file in the user's home directory and reads its first line as the license
 * string. When the file is missing, an empty one is written and the lookup retried. When the
 * stored string is invalid, the demo period is set to one month after the file's last modification
 * time. The File is built once and cached.
 */
package com.zalsanix.license;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class LicenseCheckerFile extends LicenseChecker
{
	protected String licenseFileName;
	protected File licenseFile;

	public LicenseCheckerFile(String licenseFileName)
	{
		this.licenseFileName = licenseFileName;
	}

	public License getLicense(char productCode)
	{
		License license = null;
		String licenseValue = null;
		File licenseFile = getLicenseFile();
		if(licenseFile.exists())
		{
			try
			{
				BufferedReader reader = new BufferedReader(new FileReader(licenseFile));
				// Only the first line is used; an empty file yields null, which decodes as
				// invalid.
				licenseValue = reader.readLine();
				license = getLicense(licenseValue, productCode);

				if(!license.isValid())
				{
					// Tying expiry to the file's modification time stops the demo month restarting
					// on every call.
					long lastModified = licenseFile.lastModified();
					Calendar expDate = Calendar.getInstance();
					expDate.setTime(new Date(lastModified));
					expDate.add(Calendar.MONTH, 1);
					license.setExpirationDate(expDate.getTime());
				}
			} catch (IOException e)
			{
				// A read failure returns null instead of a License.
				license = null;
			}
		}
		else
		{
			// A new License has no value, so this writes an empty file and the retry takes the
			// branch above.
			save(new License());
			license = getLicense(productCode);
		}
		return license;
	}

	public void save(License license)
	{
		String licenseValue = license.getLicenseValue();
		try
		{
			// FileWriter truncates the file, so a null value leaves it empty.
			BufferedWriter writer = new BufferedWriter(new FileWriter(getLicenseFile()));
			if(licenseValue != null)
			{
				writer.write(licenseValue);
				writer.flush();
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	protected File getLicenseFile()
	{
		if(licenseFile == null)
		{
			// For example, home "/home/user" with file name ".lic" gives "/home/user/.lic".
			String userHome = System.getProperty("user.home");
			String fileSeparator = System.getProperty("file.separator");
			licenseFile = new File(userHome + fileSeparator + licenseFileName);
		}
		return licenseFile;
	}

}
