package com.elnolor.DataBase;

/**
 * Only a getter exists. Nothing in this class assigns name.
 */
public class Names {
    private String name;

    public String getName() {
        return name;
    }
}
