/*
 * Checks that AgreementStore reports the consent flag it was last given, and that it stores the
 * flag as agreement_status in the app_config SharedPreferences file.
 */
package com.yx.step.huoli

import android.content.Context
import app.agreement.AgreementStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AgreementStoreTest {
    @Test
    fun remembersConsentInAppConfig() {
        // Robolectric gives each test a fresh application with empty preferences, so the flag
        // starts false here.
        assertFalse(AgreementStore.isAgreed())
        AgreementStore.setAgreed(true)
        assertTrue(AgreementStore.isAgreed())
        // This reads the stored file directly to prove the value was actually written.
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE)
        assertTrue(stored.getBoolean("agreement_status", false))
        AgreementStore.setAgreed(false)
        assertFalse(AgreementStore.isAgreed())
    }
}
