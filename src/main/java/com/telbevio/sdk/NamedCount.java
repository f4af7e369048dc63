/*
 * Plain holder pairing a name with an integer count.
 */
package com.telbevio.sdk;

final class NamedCount {

    String name;
    int count;

    NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
