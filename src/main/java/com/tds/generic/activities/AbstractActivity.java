/*
 * Shared base activity that other screens extend.
 */
package com.tds.generic.activities;

import android.app.Activity;

public class AbstractActivity  extends Activity {

}
