/*
 * Declares an empty class with no fields or methods.
 */
package com.melvolix.gmterminal.helpers;

public class CustomDialog {
}
