/*
 * Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth), with the getters
 * the app calls. A field that was not given reads as "" (the photo URL as null), since the callers
 * call isEmpty() on them.
 */
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String email;
    private final String phoneNumber;
    private final Uri photoUrl;

    /**
     * Built directly from the given values; in Firebase Auth, FirebaseUser is abstract and its
     * objects come only from the sign-in service.
     */
    public FirebaseUser(String uid, String displayName, String email, String phoneNumber, Uri photoUrl) {
        this.uid = orEmpty(uid);
        this.displayName = orEmpty(displayName);
        this.email = orEmpty(email);
        this.phoneNumber = orEmpty(phoneNumber);
        this.photoUrl = photoUrl;
    }

    /** The user's id. */
    public String getUid() {
        return uid;
    }

    /** The display name. */
    public String getDisplayName() {
        return displayName;
    }

    /** The email address. */
    public String getEmail() {
        return email;
    }

    /** The phone number. */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The profile photo, or null. */
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
