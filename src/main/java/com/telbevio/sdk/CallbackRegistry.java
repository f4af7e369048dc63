/*
 * Holds the shared per-request-class callback lists that RequestManager reads and edits; only
 * StartPlayRequest and CredentialsRequest have lists, so only those classes accept registration.
 */
package com.telbevio.sdk;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

final class CallbackRegistry {

    static final Hashtable<Class<? extends BaseRequest>, List<RequestCallback>> callbacks = new Hashtable<Class<? extends BaseRequest>, List<RequestCallback>>();

    static {
	callbacks.put(StartPlayRequest.class, new Vector<RequestCallback>());
	callbacks.put(CredentialsRequest.class, new Vector<RequestCallback>());
    }

}
