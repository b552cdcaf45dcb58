/*
 * Runs app startup. initializeApp starts connectivity monitoring, subscribes the device to push
 * topics and then runs the status check. The status check routes to an update screen, or it
 * collects the repository's status stream and publishes a navigation event into the status flow.
 * retryStatusCheck clears that event and runs the check again after a pause. A callback-based
 * security check is turned into a one-shot flow whose Granted or Denied result is published
 * separately.
 */
package com.selvario.status

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chaintech.network.connectivitymonitor.ConnectivityMonitor
import chaintech.network.connectivitymonitor.ConnectivityStatus
import com.midalio.SecurityCheckResult
import com.mmk.kmpnotifier.notification.NotifierManager
import com.selvario.common.handler.devicedetails.getDeviceDetails
import com.selvario.common.service.FirebaseSubscribeTopic
import com.selvario.common.validator.isUpdateAvailable
import com.selvario.common.validator.securityCheck
import com.selvario.constant.PrefAction
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow

class StatusViewModel(
    private val statusRepository: StatusRepository,
    private val localStorage: SLocalStoreRepository,
    private val prefAction: PrefAction
) : ViewModel() {

    val scope = CoroutineScope(SupervisorJob())

    //Event State
    private val _status = MutableStateFlow<StatusResponseEvent?>(null)
    val status: StateFlow<StatusResponseEvent?> = _status

    fun initializeApp() {
        // Cancelling the previous job keeps repeated calls from running two status collections at
        // once.
        currentJob?.cancel()
        connectivityMonitor.startMonitoring()
        currentJob = viewModelScope.launch {
            FirebaseSubscribeTopic.subscribeAllDevicesLoggedInORLoggedOut()
            FirebaseSubscribeTopic.subscribeToDeviceId(getDeviceDetails().deviceId)
            checkAppStatus()
        }
    }

    /**
     * Only the job started by initializeApp is tracked here; coroutines launched by
     * retryStatusCheck are not stored or cancelled through it.
     */
    private var currentJob: Job? = null
    private suspend fun checkAppStatus() {
        // When an update is available, no status request is made at all.
        if (isUpdateAvailable()) {
            _status.value = StatusResponseEvent.OnGoUpdateAvailableScreen
            return
        }
        statusRepository.statusRequest()
            .collect { response ->
                when (response) {
                    is ResponseStatus.Success -> {
                        // If the response carries no data, the token is not reset, an empty userId
                        // is saved, and the home event is still emitted.
                        val data = response.data?.data

                        val shouldResetToken = data?.shouldResetToken ?: false

                        if (shouldResetToken) {
                            val newToken = NotifierManager.getPushNotifier().getToken()

                            newToken?.let { token ->
                                try {
                                    // sendNewToken launches its own coroutine and returns at once,
                                    // so this catch covers only the launch call, not the request
                                    // itself.
                                    sendNewToken(token)
                                } catch (_: Exception) {
                                }
                            }
                        }

                        localStorage.saveData(
                            "userId",
                            data?.user?._id ?: ""
                        )

                        _status.value = StatusResponseEvent.OnGoHomeScreen
                    }

                    is ResponseStatus.Loading -> {
                    }

                    is ResponseStatus.Error -> {
                        // A 401 error emits nothing, so status keeps its previous value, for
                        // example null after a retry.
                        if (response.statusCode != 401)
                            _status.value =
                                StatusResponseEvent.NoInternetConnectionScreen
                    }
                }
            }
    }

    fun retryStatusCheck() {
        viewModelScope.launch {
            // StateFlow drops a value equal to the current one, so clearing to null first lets
            // collectors see the same event again after the retry.
            _status.value = null
            delay(300)
            checkAppStatus()
        }
    }

    //Security Check
    private val _securityCheckState = MutableStateFlow<SecurityCheckResult?>(null)
    val securityCheckState: StateFlow<SecurityCheckResult?> = _securityCheckState

    fun startSecurityCheck() {
        viewModelScope.launch {
            // Each call starts a new collection, and its single result overwrites any earlier one.
            runSecurityCheck().collect {
                _securityCheckState.value = it
            }
        }
    }

    // Every phone number takes the device security check
    private fun runSecurityCheck(): Flow<SecurityCheckResult> = callbackFlow {
        // The callback sends exactly one result and then closes the channel; if the send fails,
        // the producer is cancelled instead.
        securityCheck { passed ->
            trySend(if (passed) SecurityCheckResult.Granted else SecurityCheckResult.Denied)
                .onFailure {
                    cancel()
                }
            close()
        }

        // callbackFlow needs awaitClose to keep the producer open until close is called from the
        // callback.
        awaitClose { }
    }

    //Connectivity Monitor
    val connectivityMonitor = ConnectivityMonitor.getInstance()
    val connectivityStatus: StateFlow<ConnectivityStatus> = connectivityMonitor.status

    /**
     * Read once when the view model is built, so later changes in storage are not reflected.
     */
    val mobileNumber: String? = localStorage.getDataSync("phoneNumber")

    //For sending new token
    fun sendNewToken(token: String) {
        viewModelScope.launch {
            // Every response is collected but ignored, so a failed token upload has no visible
            // effect.
            statusRepository.sendNewToken(token)
                .collect { response ->
                    when (response) {
                        is ResponseStatus.Success -> {
                        }

                        is ResponseStatus.Error -> {

                        }

                        else -> {}
                    }
                }
        }
    }

}
