/*
 * Holds one document row of an employee's sales as six strings: a code, employee ID, document
 * date, customer name, document number and total amount. It only stores and returns values, set
 * through the full constructor or setters.
 */
package com.elnolor.DataBase;

public class SaleOrderReportDetailed {
    /**
     * The amount is text; callers must parse it before summing rows.
     */
    private String sod_code, sod_emp_id,sod_documentdate,sod_cusname,sod_docno,sod_toatalamount;

    public SaleOrderReportDetailed(){}

    /**
     * Parameters map to fields in declaration order, all as String, so order errors are not caught
     * by the compiler.
     */
    public SaleOrderReportDetailed(String sod_code, String sod_emp_id, String sod_documentdate, String sod_cusname, String sod_docno, String sod_toatalamount) {
        this.sod_code = sod_code;
        this.sod_emp_id = sod_emp_id;
        this.sod_documentdate = sod_documentdate;
        this.sod_cusname = sod_cusname;
        this.sod_docno = sod_docno;
        this.sod_toatalamount = sod_toatalamount;
    }

    public String getSod_code() {
        return sod_code;
    }

    public void setSod_code(String sod_code) {
        this.sod_code = sod_code;
    }

    public String getSod_emp_id() {
        return sod_emp_id;
    }

    public void setSod_emp_id(String sod_emp_id) {
        this.sod_emp_id = sod_emp_id;
    }

    public String getSod_documentdate() {
        return sod_documentdate;
    }

    public void setSod_documentdate(String sod_documentdate) {
        this.sod_documentdate = sod_documentdate;
    }

    public String getSod_cusname() {
        return sod_cusname;
    }

    public void setSod_cusname(String sod_cusname) {
        this.sod_cusname = sod_cusname;
    }

    public String getSod_docno() {
        return sod_docno;
    }

    public void setSod_docno(String sod_docno) {
        this.sod_docno = sod_docno;
    }

    /**
     * Unlike the other accessors, this pair uses a lowercase letter right after get and set, so
     * any code that locates accessors by name must use these exact spellings.
     */
    public String getsod_toatalamount() {
        return sod_toatalamount;
    }

    public void setsod_toatalamount(String sod_toatalamount) {
        this.sod_toatalamount = sod_toatalamount;
    }
}
