/*
 * Subclasses ViewHelper unchanged and adds no members.
 */
package com.tds.AndAppCMS.helpers;

import com.tds.generic.helpers.ViewHelper;

public class CViewHelper extends ViewHelper {
}
