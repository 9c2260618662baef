/*
 * One process-wide store for the AEPS SDK. configure sets the configuration and bank list, and
 * getConfiguration throws until configure has run. A single Session keeps the last transaction
 * response until it is replaced or cleared.
 */
package store

import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.TransactionResponse
import com.lordafen.aepssdk.util.config.AepsConfiguration

/** The AEPS SDK's one holder: the configuration and banks the host app gives it, and the session. */
class SdkStore private constructor() {
    private var configuration: AepsConfiguration? = null
    private var banks: List<Bank> = emptyList()
    private val session = Session()

    fun configure(configuration: AepsConfiguration, banks: List<Bank>) {
        this.configuration = configuration
        this.banks = banks
    }

    /**
     * Throws IllegalStateException instead of returning null when configure has not been called.
     */
    fun getConfiguration(): AepsConfiguration = configuration ?: throw IllegalStateException("The AEPS SDK is not configured")

    /**
     * An empty list until configure runs.
     */
    fun getBanks(): List<Bank> = banks

    fun session(): Session = session

    /** The reply of the last transaction. */
    class Session {
        private var lastResponse: TransactionResponse? = null

        fun setLastResponse(response: TransactionResponse?) {
            lastResponse = response
        }

        fun lastResponse(): TransactionResponse? = lastResponse

        fun clear() {
            lastResponse = null
        }
    }

    companion object {
        /**
         * Built eagerly with the companion object. getInstance is JvmStatic, so Java callers write
         * SdkStore.getInstance().
         */
        private val instance = SdkStore()

        @JvmStatic
        fun getInstance(): SdkStore = instance
    }
}
