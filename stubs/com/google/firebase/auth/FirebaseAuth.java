/*
 * Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth), which is not
 * served. No sign-in service stands behind it: nobody is signed in at first, and the current user
 * is the identity that the stand-in sign-in screen (authui.AuthUiActivity) last signed in. It is
 * kept in memory for the life of the process.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    /**
     * Needs no FirebaseApp, unlike FirebaseAuth.getInstance(), which throws when the default app
     * is not initialized.
     */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs the given user in (null signs out). Called by the stand-in sign-in screen. */
    public void setCurrentUser(FirebaseUser user) {
        currentUser = user;
    }
}
