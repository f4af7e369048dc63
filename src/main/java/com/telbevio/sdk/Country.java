package com.telbevio.sdk;

import java.io.Serializable;

/**
 * A country with its cities.
 */
public class Country implements Serializable {

    /**
     * Placeholder entry named "---" (id 0), whose one city is City.NONE.
     */
    static final Country NONE = new Country();

    static {
        NONE.name = "---";
        NONE.cities = new ItemList<City>();
        NONE.cities.add(City.NONE);
    }

    int id;
    String name;
    ItemList<City> cities;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final ItemList<City> getCities() {
        return cities;
    }

    @Override
    public String toString() {
        return name;
    }
}
