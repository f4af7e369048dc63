/*
 * Chooses among one, few and many by the last one and two digits: 21 gives one, 22 gives few, and
 * 12 and 25 give many. Only negative counts reach other, because their remainders are negative.
 */
package com.telbevio.sdk;

public final class SlavicPluralForms extends PluralForms {

    private static final long serialVersionUID = 1L;

    @Override
    public final String pluralize(int quantity) {
        String result;
        int modOne = quantity % 10;
        int modHydra = quantity % 100;
        if (modOne == 1 && modHydra != 11) {
            result = get("one");
        } else if (modOne >= 2 && modOne <= 4
                && (modHydra < 12 || modHydra > 14)) {
            result = get("few");
        } else if (modOne == 0 || (modOne >= 5 && modOne <= 9)
                || (modHydra >= 11 && modHydra <= 14)) {
            result = get("many");
        } else {
            result = get("other");
        }
        return result;
    }

}
