package com.telbevio.sdk;

/**
 * The answer to whether a name is still free ("gln").
 */
public class LoginNameResponse extends ApiResult {
}
