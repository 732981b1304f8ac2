/*
 * Mutable request body holding an employee, a date range, a payment location and the selected
 * collection ids.
 */
package com.elnolor.model.collection_report

class UpdatePaymentLocationRequest {
    var empId: String?=null
    var dateFrom: String?=null
    var dateTo: String?=null
    var paymentLocation: Int = 0
    var collectionId = java.util.ArrayList<Int>()

}
