/*
 * Answers login and role questions by forwarding to com.ixvonor.cmssellers.utils.Utils.
 */
package com.ixvonor.cmssellers.im.utils;


/**
 * Login and role state the IM side and the invite screens ask about (answered by
 * utils.Utils from the stored preferences).
 */
public class Utils {

    private Utils() {
    }

    /**
     * Whether a user is logged in to the app: a session token is stored.
     */
    public static boolean isLoggedIn() {
        return com.ixvonor.cmssellers.utils.Utils.hasToken();
    }

    /**
     * Whether the chosen role is not the shopping guide/seller role (userChooseRole 1).
     */
    public static boolean isNotSellerRole() {
        // This is simply the negation of isClerkRole.
        return !com.ixvonor.cmssellers.utils.Utils.isClerkRole();
    }
}
