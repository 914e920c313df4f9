/*
 * Supplies an initializeFlipper hook whose body does nothing with its arguments.
 */
package com.bravotix;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {

  public static void initializeFlipper(
      Context context, ReactInstanceManager reactInstanceManager) {
  }
}
