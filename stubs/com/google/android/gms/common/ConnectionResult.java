// Plain stand-in for the device's Play services app: the one result code the app reads.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
