/*
 * An Item whose equality depends only on the numeric id, so two items with different names but the
 * same id are equal.
 */
package com.telbevio.sdk;

public class IdentifiedItem extends Item {

    public IdentifiedItem(int id, String name) {
        super();
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof IdentifiedItem) && (this.id == ((IdentifiedItem) o).id);
    }

}
