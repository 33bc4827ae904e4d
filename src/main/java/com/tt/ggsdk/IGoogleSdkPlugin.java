/*
 * Declares a public class that has no fields or methods.
 */
package com.tt.ggsdk;

public class IGoogleSdkPlugin {
}
