// Stand-in for com.google.firebase.FirebaseApp (firebase-common), which no registry here serves:
// initializeApp keeps the application context and connects to nothing.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    public final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Every call makes a new instance, unlike Firebase, which hands back the existing default app
     * on a later call.
     */
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp(context.getApplicationContext());
    }
}
