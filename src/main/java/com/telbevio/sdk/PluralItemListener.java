package com.telbevio.sdk;

import android.sax.TextElementListener;

import org.xml.sax.Attributes;

/**
 * Stores each plural item's text in the current PluralForms under the item's "quantity" attribute.
 */
final class PluralItemListener implements TextElementListener {

    private String quantity;

    private PluralForms target;

    public PluralItemListener(PluralsParser parser) {
        super();
    }

    public final void setTarget(PluralForms target) {
        this.target = target;
    }

    @Override
    public final void end(String value) {
        target.put(quantity, value);
    }

    @Override
    public final void start(Attributes attributes) {
        quantity = attributes.getValue("quantity");
    }

}
