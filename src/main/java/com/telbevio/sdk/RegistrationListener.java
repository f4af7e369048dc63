package com.telbevio.sdk;

/**
 * Gets the details that a social sign-in collected for a registration.
 */
public interface RegistrationListener {

    public void onRegistrationInfo(RegistrationInfo info);

}
