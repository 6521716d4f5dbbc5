/*
 * Keeps a static, shared list of activities so HomeScreenActivity can finish them together.
 */
package com.elvofen.tpvisitor;

import android.app.Activity;

import java.util.Vector;

public class ClearActivities {
	
	 public static Vector<Activity> clearActivities = new Vector<Activity>();
}
