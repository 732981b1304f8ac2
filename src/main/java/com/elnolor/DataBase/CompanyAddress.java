/*
 * Holds a company's name, address, phone and fax as text, plus numeric settings as ints, filled
 * through setters after the no-argument constructor.
 */
package com.elnolor.DataBase;

public class CompanyAddress {
    private String name, address, tel, fax;
    /**
     * These ints default to 0 until set; because po_box is an int, any leading zeros cannot be
     * kept.
     */
    private int id, po_box, vat_iden, price_increment, recipt_auto;

    public CompanyAddress() {

    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPo_box() {
        return po_box;
    }

    public void setPo_box(int po_box) {
        this.po_box = po_box;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public int getVat_iden() {
        return vat_iden;
    }

    /**
     * Any int is stored; no range is enforced.
     */
    public void setVat_iden(int vat_iden) {
        this.vat_iden = vat_iden;
    }

    public void setPrice_increment(int price_increment) {
        this.price_increment = price_increment;
    }

    public void setRecipt_auto(int recipt_auto) {
        this.recipt_auto = recipt_auto;
    }
}
