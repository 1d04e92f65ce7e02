/*
 * Shared static tables and helpers for generating and checking license strings. matrix lists 36
 * symbols whose positions serve as digit values from 0 to 35. Encoding matrices are permutations
 * of matrix used for substitution, kept in a vector built on first use and numbered from version
 * 1. The checksum helpers produce and verify two characters that count digits and non-digits.
 */
package com.zalsanix.license;

import java.util.Vector;

public abstract class LicenseManager
{
	  /**
	   * Position is the value: getIndex and matrix[n] convert between a character and 0 to 35.
	   */
	  protected static char[] matrix =
	    {
	      '0',
	      '1',
	      '2',
	      '3',
	      '4',
	      '5',
	      '6',
	      '7',
	      '8',
	      '9',
	      'A',
	      'B',
	      'C',
	      'D',
	      'E',
	      'F',
	      'G',
	      'H',
	      'I',
	      'J',
	      'K',
	      'L',
	      'M',
	      'N',
	      'O',
	      'P',
	      'Q',
	      'R',
	      'S',
	      'T',
	      'U',
	      'V',
	      'W',
	      'X',
	      'Y',
	      'Z'
	    };
	  // substitution alphabet; must be a permutation of matrix
	  private static char[] defaultEncodingMatrix =
	    {
	      'Z',
	      'Y',
	      'X',
	      'W',
	      'V',
	      'U',
	      'T',
	      'S',
	      'R',
	      'Q',
	      'P',
	      'O',
	      'N',
	      'M',
	      'L',
	      'K',
	      'J',
	      'I',
	      'H',
	      'G',
	      'F',
	      'E',
	      'D',
	      'C',
	      'B',
	      'A',
	      '9',
	      '8',
	      '7',
	      '6',
	      '5',
	      '4',
	      '3',
	      '2',
	      '1',
	      '0'
	    };

	  /**
	   * Holds char[] encoding matrices; element 0 is version 1.
	   */
	  private static Vector matrixArray;

	  protected static boolean isChecksumValid(String value)
	  {
	    boolean isValid = false;
	    int length = value.length();
	    // The value must be at least two characters long, or substring throws.
	    String checksum1 = value.substring(length - 2);
	    value = value.substring(0, length - 2);
	    String checksum2 = calculateCheckSum(value);
	    if (checksum2.equals(checksum1))
	    {
	      isValid = true;
	    }
	    return isValid;
	  }
	  protected static String calculateCheckSum(String value)
	  {
	    int length = value.length();
	    int digit = 0;
	    int alpha = 0;
	    for (int i = 0; i < length; i++)
	    {
	      char c = value.charAt(i);
	      // Codes 48 to 57 are the ASCII digits; everything else, lowercase included, counts as
	      // alpha.
	      if (c > 47 && c < 58)
	      {
	        digit++;
	      }
	      else
	      {
	        alpha++;
	      }
	    }
	    // "AB12C" has 2 digits and 3 others, giving "23". Each count must stay at 35 or below.
	    char xC1 = matrix[digit];
	    char xC2 = matrix[alpha];
	    StringBuffer checksum = new StringBuffer(2);
	    checksum.append(xC1).append(xC2);
	    return checksum.toString();
	  }

	  protected static Vector getMatrixArray()
	  {
	    if (matrixArray == null)
	    {
	      matrixArray = new Vector();
	      matrixArray.addElement(defaultEncodingMatrix);
	    }
	    return matrixArray;
	  }
	  protected static char[] getEncodingMatrix(int version)
	  {
	    // Version 1 maps to element 0; a version outside the vector makes elementAt throw.
	    char[] encodingMatrix = (char[]) getMatrixArray().elementAt(version - 1);
	    return encodingMatrix;
	  }

	  protected static int getIndex(char c)
	  {
	    return getIndex(c, matrix);
	  }
	  protected static int getIndex(char c, char[] matrix)
	  {
	    int i = 0;
	    // Returns 36, one past the last index, when c is absent, so callers must range-check the
	    // result before using it as an index.
	    while (i < 36)
	    {
	      char c2 = matrix[i];
	      if (c2 == c)
	      {
	        break;
	      }
	      i++;
	    }
	    return i;
	  }
}
