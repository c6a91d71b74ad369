/*
 * Reads and writes one boolean flag, keyed "agreement_status", in the SPUtils store named
 * "app_config".
 */
package app.agreement

import com.jljz.ok.utils.SPUtils

object AgreementStore {
    fun isAgreed(): Boolean {
        return SPUtils.getInstance("app_config").getBoolean("agreement_status", false)
    }

    fun setAgreed(agreed: Boolean) {
        SPUtils.getInstance("app_config").put("agreement_status", agreed)
    }
}
