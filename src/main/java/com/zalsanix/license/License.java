/*
 * Holds one product license: the license string, a demo flag and an optional expiration date. A
 * new instance is a demo that expires one month after creation, and LicenseChecker and
 * LicenseGenerator overwrite these fields. Validity means only that a license string is present,
 * and a null expiration date means the license never expires.
 */
package com.zalsanix.license;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class License
{
	/**
	 * Null means no expiry; isExpiring, getExpirationDateFormat and hasExpired all test it.
	 */
	protected Date expirationDate;
	protected boolean isDemo;
	protected String value;

	public License()
	{
		// default demo license
		setDemo(true);
		Calendar today = Calendar.getInstance();
		today.setTime(new Date());
		// Calendar clamps the day of month, so a license created on 31 January expires on the last
		// day of February.
		today.add(Calendar.MONTH, 1);
		setExpirationDate(today.getTime());
	}
	public String getLicenseValue()
	{
		return this.value;
	}
	public void setLicenseValue(String value)
	{
		this.value = value;
	}

	/**
	 * @return Returns the isDemo.
	 */
	public boolean isDemo()
	{
		return isDemo;
	}
	public void setDemo(boolean isDemo)
	{
		this.isDemo = isDemo;
	}

	public boolean isValid()
	{
		boolean valid = false;
		// The content is not checked here; LicenseChecker sets the value only after decoding and
		// product checks succeed.
		if(value != null)
		{
			valid = true;
		}
		return valid;
	}

	public boolean isExpiring()
	{
		return getExpirationDate() != null;
	}

	public Date getExpirationDate()
	{
		return expirationDate;
	}
	public String getExpirationDateFormat()
	{
		String string = null;
		if(isExpiring())
		{
			// Medium style in the default locale.
			DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
			string = formatter.format(expirationDate);
		}
		return string;
	}

	public void setExpirationDate(Date expirationDate)
	{
		this.expirationDate = expirationDate;
	}

	public boolean hasExpired()
	{
		boolean hasExpired = false;
		if(isExpiring())
		{
			Date now = new Date();
			// The comparison includes the time of day, so a license expires partway through its
			// last day rather than at midnight.
			if(expirationDate.before(now))
			{
				hasExpired = true;
			}
		}
		return hasExpired;
	}

	public String toString()
	{
		StringBuffer s = new StringBuffer();
		s.append("isValid: ").append(isValid()).append("\n");
		s.append("value: ").append(getLicenseValue()).append("\n");
		s.append("isDemo: ").append(isDemo()).append("\n");
		s.append("isExpiring: ").append(isExpiring()).append("\n");
		s.append("expire: ").append(getExpirationDateFormat()).append("\n");
		return s.toString();
	}



}
