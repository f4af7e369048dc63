package com.telbevio.sdk;

/**
 * The answer to a registration ("reg"): the new profile's id, as a login answers it.
 */
public class LoginResponse extends ProfileResponse {
}
