/*
 * Response envelope. Outside this class, only reflection can set status and message.
 */
package com.elnolor.model.update_receipt

class PaymentLocationUpdateResponse {
    var status: Boolean = false
        private set
    var message: String? = null
        private set
    var data: Data? = null
}
