/*
 * Plain holder for one row of outstanding figures: the row values are kept as strings, while the
 * three totals are doubles that start at 0.0 until a caller sets them. No annotations are present,
 * and nothing here computes the totals from the row strings.
 */
package com.elnolor.model.outstanding;

public class OutstandingData {
    /**
     * The field is spelled Balance with a capital B, and the setter's parameter is lowercase, so
     * its assignment needs no this. Under Gson's default naming the key would be "Balance".
     */
    private String id, name, Balance, outstanding;

    private double totalBalance, totalOutstanding, totalCollection;

    private String collections, days;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }

    public double getTotalOutstanding() {
        return totalOutstanding;
    }

    public void setTotalOutstanding(double totalOutstanding) {
        this.totalOutstanding = totalOutstanding;
    }

    public double getTotalCollection() {
        return totalCollection;
    }

    public void setTotalCollection(double totalCollection) {
        this.totalCollection = totalCollection;
    }

    public String getCollections() {
        return collections;
    }

    public void setCollections(String collections) {
        this.collections = collections;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
