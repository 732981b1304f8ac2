/*
 * Holds one monthly sales-target row for a company: year, month, target, achieved value and
 * percentage for each of four weeks, and a running month total with its percentage. All fourteen
 * values are strings, and no method computes a percentage from achieved and target or adds the
 * weeks into mtd_sale; these only repeat whatever the caller supplied. Objects come from the full
 * constructor or from the empty one plus setters.
 */
package com.elnolor.DataBase;

public class SalesMan {
    /**
     * Weeks are held as fixed pairs of achieved value and percentage, four pairs in all, so a
     * fifth week would need new fields.
     */
    private String   year,month,target,firstWeek_achived,firstWeek_percentage,secondWeek_achived,secondWeek_percentage,thirdWeek_achived,thirdWeek_percentage,forthWeek_achived,forthWeek_percentage,mtd_sale,mtd_percentage,company;

    /**
     * Leaves all fourteen fields null.
     */
    public SalesMan(){}

    /**
     * Fourteen String parameters assigned in declaration order, with company last although its
     * accessors come first below; a misplaced argument still compiles.
     */
    public SalesMan(String year, String month, String target, String firstWeek_achived, String firstWeek_percentage, String secondWeek_achived, String secondWeek_percentage, String thirdWeek_achived, String thirdWeek_percentage, String forthWeek_achived, String forthWeek_percentage, String mtd_sale, String mtd_percentage, String company) {
        this.year = year;
        this.month = month;
        this.target = target;
        this.firstWeek_achived = firstWeek_achived;
        this.firstWeek_percentage = firstWeek_percentage;
        this.secondWeek_achived = secondWeek_achived;
        this.secondWeek_percentage = secondWeek_percentage;
        this.thirdWeek_achived = thirdWeek_achived;
        this.thirdWeek_percentage = thirdWeek_percentage;
        this.forthWeek_achived = forthWeek_achived;
        this.forthWeek_percentage = forthWeek_percentage;
        this.mtd_sale = mtd_sale;
        this.mtd_percentage = mtd_percentage;
        this.company = company;
    }

    /**
     * Company is the only field not tied to a period.
     */
    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getFirstWeek_achived() {
        return firstWeek_achived;
    }

    public void setFirstWeek_achived(String firstWeek_achived) {
        this.firstWeek_achived = firstWeek_achived;
    }

    /**
     * Stored text; not recomputed from firstWeek_achived and target.
     */
    public String getFirstWeek_percentage() {
        return firstWeek_percentage;
    }

    public void setFirstWeek_percentage(String firstWeek_percentage) {
        this.firstWeek_percentage = firstWeek_percentage;
    }

    public String getSecondWeek_achived() {
        return secondWeek_achived;
    }

    public void setSecondWeek_achived(String secondWeek_achived) {
        this.secondWeek_achived = secondWeek_achived;
    }

    public String getSecondWeek_percentage() {
        return secondWeek_percentage;
    }

    public void setSecondWeek_percentage(String secondWeek_percentage) {
        this.secondWeek_percentage = secondWeek_percentage;
    }

    public String getThirdWeek_achived() {
        return thirdWeek_achived;
    }

    public void setThirdWeek_achived(String thirdWeek_achived) {
        this.thirdWeek_achived = thirdWeek_achived;
    }

    public String getThirdWeek_percentage() {
        return thirdWeek_percentage;
    }

    public void setThirdWeek_percentage(String thirdWeek_percentage) {
        this.thirdWeek_percentage = thirdWeek_percentage;
    }

    public String getForthWeek_achived() {
        return forthWeek_achived;
    }

    public void setForthWeek_achived(String forthWeek_achived) {
        this.forthWeek_achived = forthWeek_achived;
    }

    public String getForthWeek_percentage() {
        return forthWeek_percentage;
    }

    public void setForthWeek_percentage(String forthWeek_percentage) {
        this.forthWeek_percentage = forthWeek_percentage;
    }

    /**
     * Not the sum of the four weekly achieved values unless the caller made it so.
     */
    public String getMtd_sale() {
        return mtd_sale;
    }

    public void setMtd_sale(String mtd_sale) {
        this.mtd_sale = mtd_sale;
    }

    /**
     * Stored as given, like every other percentage here.
     */
    public String getMtd_percentage() {
        return mtd_percentage;
    }

    public void setMtd_percentage(String mtd_percentage) {
        this.mtd_percentage = mtd_percentage;
    }
}
