package com.fenvitor.tintin.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import callback.ResultCallback;

/**
 * Stand-in for Google sign-in (the Google Sign-In library is not available here): signs in the
 * device's first Google account from AccountManager, and its account name is the login id. With no
 * Google account the sign-in fails: onResult(false, "").
 */
public class SignInUtil {

    public static void signIn(Activity activity, ResultCallback callback) {
        Account[] accounts = AccountManager.get(activity).getAccountsByType("com.google");
        if (accounts.length == 0) {
            callback.onResult(false, "");
            return;
        }
        callback.onResult(true, accounts[0].name);
    }
}
