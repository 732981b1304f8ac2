/*
 * One image reference of a trip expense as Gson reads it: an image id and a file name, both
 * Strings. Being Serializable, it can go into a Bundle or Intent extra inside another Serializable
 * object.
 */
package com.elnolor.expense.models.trip_expense;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Images implements Serializable {

    @SerializedName("image_id")
    private String image_id;
    @SerializedName("name")
    private String name;

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
