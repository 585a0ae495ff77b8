/*
 * Stand-in for the swipe layout library's Attributes (com.daimajia.swipe, not served by any
 * registry here): only the mode that the app sets.
 */
package com.daimajia.swipe.util;

public class Attributes {
    /** Single: opening one row closes the row that was open. */
    public enum Mode {
        /**
         * Only Single here; the library also has Multiple.
         */
        Single
    }
}
