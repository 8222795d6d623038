/*
 * Abstract base for entities that fill their own fields from a JSON string through set.
 */
package com.raltania.entities;

public abstract class BaseEntity {

    final String DATE_TIME_FORMAT = "yyyy-mm-ddThh:mm:ssZ";

    public abstract void set(String jsonString);
}
