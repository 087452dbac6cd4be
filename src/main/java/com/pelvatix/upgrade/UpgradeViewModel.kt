/*
 * Asks the version-check service about upgrades and passes the result to callbacks. newInstance
 * returns the ViewModel scoped to the owner and sets debug, which picks the base URL for the
 * lazily built MisClient. The first checkVersion call fixes that choice. A response counts as
 * success only if HTTP succeeds, a body exists and the body reports success.
 */
package com.pelvatix.upgrade

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.pelvatix.upgrade.misapi.BaseResp
import com.pelvatix.upgrade.misapi.CheckVersionParams
import com.pelvatix.upgrade.misapi.CheckVersionResp
import com.pelvatix.upgrade.misapi.MisClient

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import kotlin.properties.Delegates

class UpgradeViewModel : ViewModel() {

    companion object {
        @JvmStatic
        fun newInstance(context: ViewModelStoreOwner, debug: Boolean = false): UpgradeViewModel =
            ViewModelProvider(context, ViewModelProvider.NewInstanceFactory())[UpgradeViewModel::class.java].apply {
                // The owner shares one instance, so a later call changes debug, but a client that
                // is already built keeps its first URL.
                this.debug = debug
            }
    }

    /**
     * Reading this before it is set throws IllegalStateException, so an instance not made through
     * newInstance fails on its first checkVersion.
     */
    private var debug: Boolean by Delegates.notNull()

    private val misClient by lazy {
        if (debug) MisClient("https://dohko.mis-api.example") else MisClient("https://mis-api.example")
    }

    fun checkVersion(
        params: CheckVersionParams,
        onSuccess: (resp: CheckVersionResp?) -> Unit,
        onFail: (e: String) -> Unit
    ) {
        // enqueue is already asynchronous; on Android, Retrofit delivers these callbacks on the
        // main thread.
        GlobalScope.launch {
            misClient.misService.checkVersion(params)
                .enqueue(object : Callback<BaseResp<CheckVersionResp>> {
                    override fun onFailure(
                        call: Call<BaseResp<CheckVersionResp>>,
                        t: Throwable
                    ) {
                        // Transport errors are tagged "001", e.g. "001:timeout".
                        onFail("001:${t.message}")
                    }

                    override fun onResponse(
                        call: Call<BaseResp<CheckVersionResp>>,
                        response: Response<BaseResp<CheckVersionResp>>
                    ) {
                        val resp = response.body()
                        if (response.isSuccessful && resp != null && resp.isRequestSuccess()) {
                            onSuccess(resp.data)
                        } else {
                            // With no body, both parts read "null", giving "null:null"; a body
                            // with code 2 and msg "x" gives "2:x".
                            onFail("${resp?.code}:${resp?.msg}")
                        }
                    }
                })
        }
    }
}
