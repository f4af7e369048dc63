package com.telbevio.sdk;

/**
 * A kind of offer (id and name), one of the filter's types.
 */
public final class OfferType extends Item {
}
