/*
 * Stand-in for the in-app billing helper's exception: billing is not rebuilt here.
 */
package com.example.android.trivialdrivesample.util;

/**
 * Has no constructors taking a result and no getResult, unlike the billing helper's exception.
 */
public class IabException extends Exception {
}
