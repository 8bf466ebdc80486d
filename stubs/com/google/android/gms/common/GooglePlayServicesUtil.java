// Stand-in for Google Play services' GooglePlayServicesUtil, which no registry here serves: there
// are no Play services on this host, so it always answers that they are missing.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
