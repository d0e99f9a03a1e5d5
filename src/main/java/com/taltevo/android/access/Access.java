/*
 * Access levels that AccessController.verify checks; AUTH requires a logged-in user.
 */
package com.taltevo.android.access;

public enum Access {
    AUTH
}
