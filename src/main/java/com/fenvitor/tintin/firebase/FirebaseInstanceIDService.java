/*
 * Declares an empty class with no members.
 */
package com.fenvitor.tintin.firebase;

public class FirebaseInstanceIDService {
}
