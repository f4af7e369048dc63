package com.telbevio.sdk;

import android.util.Log;

import org.json.JSONException;

public class RegisterRequest extends BaseUserRequest
{
    private String password = null;
    private String confirmPassword = null;

    /**
     * The email goes under "e", where checkEmail reads it, and the password under "p".
     */
    public RegisterRequest(String email, String password, String confirmPassword)
    {
        try {
            this.params.put("e", email);
        } catch (JSONException e) {
            Log.e("ZRRegisterRequest", e.toString());
        }

        setPassword(password);
        setConfirmPassword(confirmPassword);
    }

    public RegisterRequest(String email)
    {
        this(email, null, null);
    }

    /**
     * A null password removes "p", as org.json does for null values.
     */
    public final void setPassword(String password)
    {
        this.password = password;
        try {
            this.params.put("p", password);
        } catch (JSONException e) {
            Log.e("ZRRegisterRequest", e.toString());
        }
    }

    public final void setConfirmPassword(String confirmPassword)
    {
        this.confirmPassword = confirmPassword;
    }

    /**
     * Checks run in order and stop at the first failure, so only its code is reported: missing or
     * mismatched passwords -261, blank email -262, blank account name -268435479.
     */
    @Override
    public boolean isValid()
    {
        if(!super.isValid()) {
            return false;
        }

        if ((this.password == null) ||
            (this.confirmPassword == null) ||
            (!this.password.equals(this.confirmPassword)))
        {
            this.errorCode = -261;
            return false;
        }
        if(!checkEmail()) {
            return false;
        }
        if(!hasAccountName()) {
            return false;
        }
        return true;
    }

    /**
     * Runs from the base constructor, before this class's field initialisers and constructor body.
     */
    @Override
    protected final void init()
    {
        this.requestName = "reg";
        this.responseClass = LoginResponse.class ;
        this.needsKey = false;
        this.needsLevel = true;
    }

    /**
     * optString returns "" for a missing "a", so an absent name fails like a blank one.
     */
    protected final boolean hasAccountName()
    {
        boolean hasName = false;

        final String accountName = this.params.optString("a").trim();
        if ((accountName != null) && (accountName.length() > 0))
        {
            hasName = true;
        }
        else
        {
            this.errorCode = -268435479;
        }
        return hasName;
    }

    public final void setAccountName(String name)
    {
        try
        {
            this.params.put("a", name);
        }
        catch (JSONException e)
        {
            Log.e("ZRRegisterRequest", e.toString());
        }
    }
}
