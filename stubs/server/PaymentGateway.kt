// Stand-in for the payment gateway (the online billing service the backend asks to charge a
// purchase). Billing is not rebuilt: every charge answers "unpaid", so no purchase is ever paid by
// the app. Only a test's own call to markPaid settles a recorded purchase.
package stubserver

import kotlinx.serialization.json.JsonPrimitive

class PaymentGateway(private val store: Store) {
    /** Asks to charge the purchase: no money can move here, so the answer is always "unpaid". */
    fun charge(purchaseId: String, amount: Double): String = "unpaid"

    /** A test's own call: records the purchase as paid, as a settled charge would. */
    fun markPaid(purchaseId: String) {
        synchronized(store) { store.update("purchases", purchaseId, mapOf("status" to JsonPrimitive("paid"))) }
    }
}
