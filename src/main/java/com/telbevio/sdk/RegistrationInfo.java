package com.telbevio.sdk;

/**
 * What a social sign-in learned about the user, handed to the registration form.
 */
public class RegistrationInfo {

    private final String email;
    private final String password;
    private final String name;
    private final BirthDate birthday;
    private final int gender;
    private final String token;

    /**
     * The password is also the confirmation, as the user typed it only once (or not at all).
     */
    public RegistrationInfo(String email, String password, String name, BirthDate birthday, int gender,
            String token) {
        this.email = email;
        this.password = password;
        this.name = name;
        this.birthday = birthday;
        this.gender = gender;
        this.token = token;
    }

    public final String getEmail() {
        return email;
    }

    public final String getPassword() {
        return password;
    }

    public final String getConfirmPassword() {
        return password;
    }

    public final String getName() {
        return name;
    }

    public final BirthDate getBirthday() {
        return birthday;
    }

    /** Gender code, as Gender's ordinal. */
    public final int getGender() {
        return gender;
    }

    /** The sign-in service's access token. */
    public final String getToken() {
        return token;
    }
}
