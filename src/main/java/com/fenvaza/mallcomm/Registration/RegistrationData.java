package com.fenvaza.mallcomm.Registration;

import accounts.AccountIdSet;

/**
 * What the registration screen collects. mode 0 registers, 1 edits the profile, 2 adds an
 * account to the logged-in profile.
 */
public class RegistrationData {
    public int mode = 0;
    public AccountIdSet profile = new AccountIdSet();
    /**
     * Fields default to empty strings rather than null, so they can be read without null checks.
     */
    public String firstName = "";
    public String lastName = "";
    public String phone = "";
    public String email = "";
    public String oldEmail = "";
    public String marketing = "0";
    public String password = "";
}
