/*
 * Parameter setters shared by user requests. Each setter writes one key into params (o offset, c
 * count, n name, g gender, i id, f flag, b birth date, s session), and a repeated call replaces
 * the earlier value. isValid accepts everything, and subclasses add their own checks.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public abstract class BaseUserRequest extends BaseRequest
{
    public final void setOffset(final int o)
    {
        try {
            params.put("o", o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValid()
    {
        return true;
    }

    public final void setCount(final int c)
    {
        try {
            params.put("c", c);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setName(final String name)
    {
        try {
            params.put("n", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The gender is sent as its ordinal (female 0, male 1, other 2), so reordering Gender changes
     * the codes that are sent.
     */
    public final void setGender(Gender gender)
    {
        setGenderCode(gender.ordinal());
    }

    /**
     * prepareParams writes the group under the same "g" key whenever needsGroup is set, which
     * would replace this value.
     */
    public final void setGenderCode(int genderCode)
    {
        try {
            params.put("g", genderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setId(String id)
    {
        try {
            params.put("i", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setFlag(boolean flag)
    {
        try {
            params.put("f", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null birth date leaves any earlier "b" in place.
     */
    public final void setBundle(BirthDate birthDate)
    {
        if (birthDate != null) {
            try {
                this.params.put("b", birthDate.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void setSession(String session)
    {
        try {
            params.put("s", session);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
