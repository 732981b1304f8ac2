/*
 * Holds one customer's sales spread over thirteen monthly slots plus an overall value, each as a
 * string. There is only an empty constructor, so every field must be filled through setters, and
 * any field not set stays null. The class computes nothing: Overall is not summed from the monthly
 * values.
 */
package com.elnolor.DataBase;

public class Sales_Monthly {

    /**
     * Field names start with a capital letter, so setters assign them without this; the lowercase
     * parameter names keep the two apart.
     */
    private String   CustomerCode,Name,First_month,Second_month,Third_month,Fourth_month,Fifth_month,Sixth_month,Seventh_month,Eighth_month,Nineth_month,Tenth_month,Eleventh_month,Twelth_month,Thirteenth_month,Overall;

    /**
     * The sole constructor; readers get null for any month never set.
     */
    public Sales_Monthly(){}

    public String getCustomerCode() {
        return CustomerCode;
    }

    /**
     * Works because CustomerCode and customerCode differ in case; renaming the parameter to match
     * the field would make the assignment a no-op.
     */
    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFirst_month() {
        return First_month;
    }

    public void setFirst_month(String first_month) {
        First_month = first_month;
    }

    public String getSecond_month() {
        return Second_month;
    }

    public void setSecond_month(String second_month) {
        Second_month = second_month;
    }

    public String getThird_month() {
        return Third_month;
    }

    public void setThird_month(String third_month) {
        Third_month = third_month;
    }

    public String getFourth_month() {
        return Fourth_month;
    }

    public void setFourth_month(String fourth_month) {
        Fourth_month = fourth_month;
    }

    public String getFifth_month() {
        return Fifth_month;
    }

    public void setFifth_month(String fifth_month) {
        Fifth_month = fifth_month;
    }

    public String getSixth_month() {
        return Sixth_month;
    }

    public void setSixth_month(String sixth_month) {
        Sixth_month = sixth_month;
    }

    public String getSeventh_month() {
        return Seventh_month;
    }

    public void setSeventh_month(String seventh_month) {
        Seventh_month = seventh_month;
    }

    public String getEighth_month() {
        return Eighth_month;
    }

    public void setEighth_month(String eighth_month) {
        Eighth_month = eighth_month;
    }

    public String getNineth_month() {
        return Nineth_month;
    }

    public void setNineth_month(String nineth_month) {
        Nineth_month = nineth_month;
    }

    public String getTenth_month() {
        return Tenth_month;
    }

    public void setTenth_month(String tenth_month) {
        Tenth_month = tenth_month;
    }

    public String getEleventh_month() {
        return Eleventh_month;
    }

    public void setEleventh_month(String eleventh_month) {
        Eleventh_month = eleventh_month;
    }

    public String getTwelth_month() {
        return Twelth_month;
    }

    public void setTwelth_month(String twelth_month) {
        Twelth_month = twelth_month;
    }

    /**
     * The last monthly slot; the class has thirteen, one more than a year's months.
     */
    public String getThirteenth_month() {
        return Thirteenth_month;
    }

    public void setThirteenth_month(String thirteenth_month) {
        Thirteenth_month = thirteenth_month;
    }

    /**
     * Stored text, not derived from the thirteen months.
     */
    public String getOverall() {
        return Overall;
    }

    public void setOverall(String overall) {
        Overall = overall;
    }
}
