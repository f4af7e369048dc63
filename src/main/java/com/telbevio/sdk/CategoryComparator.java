package com.telbevio.sdk;

import java.util.Comparator;

public final class CategoryComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        // Both arguments must be City objects. Order follows compareByName.
        return ((City) lhs).compareByName((City) rhs);
    }

}
