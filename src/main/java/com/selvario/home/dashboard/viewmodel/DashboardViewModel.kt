/*
 * Holds the home dashboard's state: it loads the home payload and the notice board through the
 * repositories and exposes each part as a StateFlow, with a shared CommonUiState for loading,
 * refreshing, Zoom loading and errors. Construction raises isLoading, starts collecting the live
 * Zoom socket flow and the video states, and then fires the home and notice-board requests;
 * loading clears only after both have answered. Profile form fields live in private
 * MutableStateFlows that are changed through the change handlers and read back by submitData,
 * which sends them and then triggers a refresh. Meeting signatures from generateMeetingSignature
 * end up either in the current live state or in a one-off event.
 */
package com.selvario.home.dashboard.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chaintech.network.connectivitymonitor.ConnectivityMonitor
import chaintech.network.connectivitymonitor.ConnectivityStatus
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.constant.PrefAction
import com.selvario.home.dashboard.event.OpenZoomEvent
import com.selvario.home.repository.ContentRepository
import com.selvario.home.repository.HomeRepository
import com.selvario.home.repository.HomeZoomLiveRepository
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.content.CaseLawResponse
import com.selvario.models.content.CourseId
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.home.BannerResponseWrapper
import com.selvario.models.home.HomeAnalytics
import com.selvario.models.home.HomeResponseWrapper
import com.selvario.models.home.NoticeList
import com.selvario.models.home.SuggestedSubject
import com.selvario.models.home.TopReviews
import com.selvario.models.home.UserProfileUpdateRequest
import com.selvario.models.home.VideosResponse
import com.selvario.models.zoom.ZoomListResponse
import com.selvario.models.zoom.ZoomListResponseWrapper
import com.selvario.models.zoom.ZoomSignatureResponse
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import com.selvario.video.data.VideoState
import com.selvario.video.data.VideoStateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every coroutine and every stateIn here uses viewModelScope, so all collection stops when the
 * ViewModel is cleared.
 */
class DashboardViewModel(
    private val localStorage: SLocalStoreRepository,
    private val repository: HomeRepository,
    private val contentRepository: ContentRepository,
    private val videoStateManager: VideoStateManager,
    private val homeZoomLiveRepository: HomeZoomLiveRepository,
    private val prefAction: PrefAction
) : ViewModel() {

    /**
     * Eagerly starts reading the stored name as soon as the ViewModel is built and keeps reading
     * until viewModelScope ends; the value is null until storage first emits.
     */
    val fullName: StateFlow<String?> = localStorage
        .getData("name")
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * WhileSubscribed(5000) reads storage only while the screen collects, and stops 5 seconds
     * after the last collector leaves. The last value is kept for the next collector, and null
     * shows before the first emission.
     */
    val phoneNumber: StateFlow<String?> = localStorage
        .getData("phoneNumber")
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    /**
     * This is Compose state rather than a flow; getHome writes it on the main thread from the home
     * payload.
     */
    val shouldShowDialog = mutableStateOf(false)

    /**
     * Holds only the raw number the user typed. submitData adds the fixed prefix, and
     * onPassedYearChanged empties it when the year is marked as not completed.
     */
    private val _rollNumber = MutableStateFlow("")
    val rollNumber: StateFlow<String> = _rollNumber.asStateFlow()
    private val _university = MutableStateFlow("")
    private val _college = MutableStateFlow("")
    private val _educationLevel = MutableStateFlow("Bachelor's")
    private val _passedYear = MutableStateFlow("")
    /**
     * The three checkbox flags map in order to isOption1, isOption2 and isOption3 in submitData.
     */
    private val _isClass33Checked = MutableStateFlow(false)
    private val _isClass32Checked = MutableStateFlow(false)
    private val _isClass31Checked = MutableStateFlow(false)

    val university: StateFlow<String> = _university.asStateFlow()
    val college: StateFlow<String> = _college.asStateFlow()
    val educationLevel: StateFlow<String> = _educationLevel.asStateFlow()
    val passedYear: StateFlow<String> = _passedYear.asStateFlow()
    val isClass33Checked: StateFlow<Boolean> = _isClass33Checked.asStateFlow()
    val isClass32Checked: StateFlow<Boolean> = _isClass32Checked.asStateFlow()
    val isClass31Checked: StateFlow<Boolean> = _isClass31Checked.asStateFlow()

    /**
     * These are choice lists for the form dropdowns. The chosen text is copied unchanged into the
     * update request, so it is exactly what the request carries.
     */
    val universityOptions = listOf(
        "Tribhuwan University",
        "Purbanchal University",
        "Kathmandu University",
        "Nepal Open University, Lalitpur",
        "Mid-West University, Surkhet",
        "Other"
    )

    val collegeOptions = listOf(
        "Nepal Law Campus, Kathmandu",
        "Kathmandu School of Law, Bhaktapur",
        "National Law College, Lalitpur",
        "Prithvi Narayan Campus, Pokhara",
        "Mahendra Multiple Campus, Dharan",
        "Shree Mahendra Bindeshwari Multiple Campus, Rajbiraj",
        "Mahendra Ratna Multiple Campus, llam",
        "Mahendra Multiple Campus, Nepalgunj",
        "PU. College of Law, Biratnagar",
        "Bright Vision College, Biratnagar",
        "Butwal Multiple Campus, Butwal",
        "Janta Law Campus, Biratnagar",
        "Harikhetan Multiple Campus, Birgunj",
        "Chakrabarti HaBi Education Academy, Kathmandu",
        "Nepal Open University, Lalitpur",
        "Mid-West University, Surkhet, Graduate School of Law",
        "other"
    )

    /**
     * Gives 24 entries: the "Not completed yet" marker, then the years as strings from 2082 down
     * to 2060 (23 in all), newest first. The marker must match the literal tested in
     * onPassedYearChanged and submitData.
     */
    val passedYearOptions = listOf("Not completed yet") +
            (2082 downTo 2060).map { it.toString() }

    fun onUniversityChanged(value: String) {
        _university.value = value
    }

    fun onCollegeChanged(value: String) {
        _college.value = value
    }

    fun onEducationLevelChanged(value: String) {
        _educationLevel.value = value
    }

    fun onClass33Changed(isChecked: Boolean) {
        _isClass33Checked.value = isChecked
    }

    fun onClass32Changed(isChecked: Boolean) {
        _isClass32Checked.value = isChecked
    }

    fun onClass31Changed(isChecked: Boolean) {
        _isClass31Checked.value = isChecked
    }

    fun onRollNumberChanged(value: String) {
        _rollNumber.value = value
    }

    fun onPassedYearChanged(value: String) {
        _passedYear.value = value

        // Clearing here keeps a typed number from lingering unseen. submitData also sends a null
        // roll number for this choice, so all three places must use the same text.
        if (value == "Not completed yet") {
            _rollNumber.value = ""
        }
    }

    val profilePicture: StateFlow<String?> = localStorage
        .getData("imageUri")
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    // ZOOM
    val email: StateFlow<String?> = localStorage
        .getData("email")
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * Email and student id are read eagerly, so their latest stored values are held from
     * construction on, whether or not the screen is collecting.
     */
    val studentId: StateFlow<String?> = localStorage
        .getData("studentId")
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * Shared Eagerly so that the init collector and the screen read one upstream collection of the
     * socket flow; the value is null until the first message arrives.
     */
    val zoomListFromSocket: StateFlow<ZoomListResponseWrapper?> = homeZoomLiveRepository
        .zoomDataFlow
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * Null means no home payload has supplied subjects yet. Later payloads that omit them keep the
     * old list.
     */
    private val _suggestedSubjects = MutableStateFlow<List<SuggestedSubject>?>(null)
    val suggestedSubjects: StateFlow<List<SuggestedSubject>?> get() = _suggestedSubjects

    /**
     * This is the live meeting state. The init collector only copies it when it is non-null, so it
     * first becomes non-null only through generateMeetingSignature.
     */
    private val _currentLiveGoData = MutableStateFlow<ZoomSignatureResponse?>(null)
    val currentLiveGoData = _currentLiveGoData.asStateFlow()

    /**
     * There is no replay and no buffer: an event emitted while nobody collects is dropped, and a
     * late collector never sees past events. Null is emitted to clear.
     */
    private val _zoomResponseEvent = MutableSharedFlow<OpenZoomEvent?>()
    val zoomResponseEvent = _zoomResponseEvent.asSharedFlow()

    private val _analytics = MutableStateFlow<List<HomeAnalytics>?>(null)
    val analytics = _analytics.asStateFlow()

    /**
     * Holds an empty ZoomListResponse rather than null when there is no meeting, so readers need
     * no null check.
     */
    private val _zoomMeeting = MutableStateFlow(ZoomListResponse())
    val zoomMeetingResult = _zoomMeeting.asStateFlow()

    /**
     * These three lists use an empty list rather than null for a missing or empty payload.
     */
    private val _zoomMeetings = MutableStateFlow<List<ZoomListResponse>>(emptyList())
    val zoomMeetingsResult = _zoomMeetings.asStateFlow()

    private val _liveNotices = MutableStateFlow<List<NoticeList>>(emptyList())
    val liveNotices = _liveNotices.asStateFlow()

    private val _liveTests = MutableStateFlow<List<StudyTestResponse>>(emptyList())
    val liveTestsResult = _liveTests.asStateFlow()

    private val _suggestedCaseLawResponse = MutableStateFlow<List<CaseLawResponse>?>(null)
    val suggestedCaseLawResponse : StateFlow<List<CaseLawResponse>?> get() = _suggestedCaseLawResponse

    private val _suggestedVideos = MutableStateFlow<List<VideosResponse>?>(null)
    val suggestedVideos : StateFlow<List<VideosResponse>?> get() = _suggestedVideos.asStateFlow()

    private val _topReviews = MutableStateFlow<List<TopReviews>?>(null)
    val topReviews : StateFlow<List<TopReviews>?> get() = _topReviews

    private val _courses = MutableStateFlow<List<CourseId>?>(null)
    val courses : StateFlow<List<CourseId>?> get() = _courses

    private val _courseResponse = MutableStateFlow<List<CourseId>?>(null)
    val courseResponse : StateFlow<List<CourseId>?> get() = _courseResponse

    private val _noticeBoardResponse = MutableStateFlow<List<NoticeList>?>(null)
    val noticeBoardResponse : StateFlow<List<NoticeList>?> get() = _noticeBoardResponse

    private val _homeResponse = MutableStateFlow<HomeResponseWrapper?>(null)
    val homeResponse : StateFlow<HomeResponseWrapper?> get() = _homeResponse

    private val _bannerResponse = MutableStateFlow<List<BannerResponseWrapper>?>(null)
    val bannerResponse : StateFlow<List<BannerResponseWrapper>?> get() = _bannerResponse.asStateFlow()

    /**
     * Every writer goes through update with copy, so a concurrent change to another field, such as
     * isZoomLoading during a refresh, is kept.
     */
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    /**
     * The monitor comes from getInstance, and its status flow is exposed as is, without being tied
     * to viewModelScope.
     */
    val connectivityMonitor = ConnectivityMonitor.getInstance()
    val connectivityStatus = connectivityMonitor.status

    // Set from the IO and the main thread, read by updateLoading on either.
    @Volatile private var gotResponseFromHome = false
    @Volatile private var gotResponseFromNoticeBoard = false
    /**
     * Unlike the two flags above, these two are never reset by hitMainThings.
     */
    private var gotResponseFromCourses = false
    private var gotResponseFromZoom = false

    fun hitOnRefresh(){
        // isRefreshing is set before the requests start and is cleared only by updateLoading.
        _commonUiState.update { currentState ->
            currentState.copy(isRefreshing = true)
        }
        hitMainThings()
    }

    /**
     * Both flags must be reset before either request starts; otherwise a true left over from the
     * previous round would let the first answer of the new round end loading early. This method
     * sets neither isLoading nor isRefreshing itself, so a direct call refetches without a visible
     * indicator.
     */
    fun hitMainThings(){
        gotResponseFromNoticeBoard = false
        gotResponseFromHome = false
        getHome()
        getNoticeBoard()
    }

    /**
     * Loading ends only once both the home and notice-board flags are set; the courses and zoom
     * flags play no part here. Both isLoading and isRefreshing are cleared together.
     */
    private fun updateLoading() {
        // Example: when home answers first, home is true and notice is false, so the state stays
        // unchanged. When the notice board then answers, both are true and both indicators clear.
        if (gotResponseFromHome && gotResponseFromNoticeBoard){
            _commonUiState.update { currentState ->
                currentState.copy(isLoading = false, isRefreshing = false)
            }
        }
    }

    /**
     * This block runs in order with the property initializers, so it may only rely on members
     * declared above it; _loadSubmitDataButton, declared further down, is not yet initialized
     * here. isLoading is raised before the requests launch, so an early answer cannot be
     * overwritten by it.
     */
    init {
        _commonUiState.update { currentState ->
            currentState.copy(isLoading = true)
        }

        viewModelScope.launch {
            // Only the first meeting of each socket message is considered. A message with no data
            // or an empty list leaves the live state untouched.
            zoomListFromSocket.collect { value ->
                if (value == null) return@collect

                val zoom = value.data?.firstOrNull() ?: return@collect

                // The cases are as follows. With no start date, the reset branch runs. If the
                // meeting is not live, isMeetingLive becomes false. If it is live and the start
                // time is reached, isMeetingLive comes from isMeetingStarted. If it is live but
                // the start time is not yet reached, the reset branch runs.
                if (zoom.startDate != null &&
                    (zoom.isLive != true || isEpochTsReached(zoom.startDate.toString()))
                ) {
                    _currentLiveGoData.update {
                        // it?.copy leaves a null live state null, so a socket message alone never
                        // creates one.
                        it?.copy(
                            isMeetingLive =
                                if (zoom.isLive != true) false
                                else isEpochTsReached(zoom.startDate.toString()) && isMeetingStarted(
                                    zoom.startDate.toString()
                                )
                        )
                    }
                } else {
                    // Resets to an empty response only when a live state exists, which keeps
                    // "never set" (null) distinct from "cleared".
                    if (_currentLiveGoData.value != null){
                        _currentLiveGoData.value = ZoomSignatureResponse()
                    }
                }
            }
        }

        observeVideoStateChanges()
        hitMainThings()
    }

    private fun loadCourses() {
        viewModelScope.launch {
            // Every emission, Loading included, first clears the list and sets the courses flag,
            // so the list stays null until a Success fills it.
            contentRepository.getCoursesList().collect { status ->
                _courseResponse.value = null
                gotResponseFromCourses = true
                updateLoading()
                when (status) {
                    is ResponseStatus.Loading -> {

                    }
                    is ResponseStatus.Error -> {
                        // Only the error text is stored; the list stays null from the reset above.
                        _commonUiState.update { currentState ->
                            currentState.copy(error = status.errorMessage)
                        }
                    }
                    is ResponseStatus.Success -> {
                        _courseResponse.value = status.data?.data
                    }
                }
            }
        }
    }

    // Observe video state changes and update videos accordingly
    private fun observeVideoStateChanges() {
        // Collects for the whole life of viewModelScope; each emitted map is merged into the
        // current suggested videos.
        viewModelScope.launch {
            videoStateManager.getVideoStates().collect { states ->
                updateVideosWithStates(states)
            }
        }
    }

    // Update videos with their completion and bookmark states
    private fun updateVideosWithStates(states: Map<String, VideoState>) {
        // A null list stays null, and a video without an entry under its id is kept as is.
        // Example: states {"v1" → completed, not bookmarked} turn video v1 into isCompleted true
        // and isBookmark false, and leave v2 untouched.
        _suggestedVideos.update { currentVideos ->
            currentVideos?.map { video ->
                val state = states[video.id]
                if (state != null) {
                    video.copy(
                        isCompleted = state.isCompleted,
                        isBookmark = state.isBookmarked
                    )
                } else {
                    video
                }
            }
        }
    }

    // Initialize video states when videos are loaded
    private fun initializeVideoStates(videos: List<VideosResponse>) {
        // Videos with a null id are skipped. Null completion or bookmark flags become false, and
        // saved progress always starts at 0.
        viewModelScope.launch(provideIoDispatcher()) {
            videos.forEach { video ->
                video.id?.let { videoId ->
                    videoStateManager.initVideoState(
                        videoId = videoId,
                        isCompleted = video.isCompleted ?: false,
                        savedProgressInSeconds = 0, // Default value if not available
                        isBookmarked = video.isBookmark ?: false
                    )
                }
            }
        }
    }

    fun getHome() {
        // Collection runs on the dispatcher from provideIoDispatcher. The StateFlows are written
        // directly, since a MutableStateFlow may be set from any thread.
        viewModelScope.launch(provideIoDispatcher()) {
            repository.home().collect { homeResult ->
                when (homeResult) {
                    is ResponseStatus.Loading -> {

                    }
                    is ResponseStatus.Error -> {
                        // An error keeps all data from the last successful load; only the message
                        // and the home flag change.
                        _commonUiState.update { currentState ->
                            currentState.copy(
                                error = homeResult.errorMessage
                            )
                        }
                        gotResponseFromHome = true
                        updateLoading()
                    }
                    is ResponseStatus.Success -> {
                        // Fields handled with let keep their previous value when the payload omits
                        // them, so a refresh does not blank them.
                        homeResult.data?.data?.suggestedSubjects?.let {
                            _suggestedSubjects.value = it
                        }

                        // Example: an empty banner list and a missing one both store null, while a
                        // list of two banners is stored as is.
                        _bannerResponse.value = if (!homeResult.data?.data?.bannerResponseWrapper.isNullOrEmpty())
                            homeResult.data.data.bannerResponseWrapper
                        else null

                        // Unlike the let fields, analytics is assigned directly, so a payload
                        // without it sets it to null.
                        _analytics.value = homeResult.data?.data?.analytics

                        homeResult.data?.data?.suggestedVideos?.let {
                            // The list is stored before state initialization starts, so state maps
                            // emitted during initialization already have a list to merge into.
                            _suggestedVideos.value = it
                            initializeVideoStates(it)
                        }
                        homeResult.data?.data?.suggestedLaws?.let {
                            _suggestedCaseLawResponse.value = it
                        }
                        homeResult.data?.data?.reviews?.let {
                            _topReviews.value = it
                        }
                        homeResult.data?.data?.courses?.let {
                            _courses.value = it
                        }
                        // Null and empty both become an empty list, so these three flows never
                        // hold null.
                        _liveTests.value = if (!homeResult.data?.data?.liveTests.isNullOrEmpty()) homeResult.data.data.liveTests else emptyList()
                        _liveNotices.value = if (!homeResult.data?.data?.liveNotices.isNullOrEmpty()) homeResult.data.data.liveNotices else emptyList()
                        _zoomMeetings.value = if (!homeResult.data?.data?.meetings.isNullOrEmpty()) homeResult.data.data.meetings else emptyList()
                        // A missing flag hides the dialog. The flag is Compose state made while the
                        // screen composes, so it is set on the main thread, after that composition.
                        withContext(Dispatchers.Main) {
                            shouldShowDialog.value = homeResult.data?.data?.shouldShowDialog ?: false
                        }
                        // The flag is set after all the writes above, the dialog flag included, so
                        // loading ends only once the new data is in place.
                        gotResponseFromHome = true
                        updateLoading()
                    }
                }
            }
        }
    }

    fun getNoticeBoard(){
        viewModelScope.launch {
            repository.getNotification(limit = 5).collect {
                // Loading emissions return early, so the Loading branch below never runs and the
                // list is reset only when a real answer arrives.
                if (it is ResponseStatus.Loading) return@collect
                _noticeBoardResponse.value = null
                // The flag is set once the server answers, before the branch, and the old list is
                // cleared first so an error leaves it null.
                gotResponseFromNoticeBoard = true
                updateLoading()
                when(it){
                    is ResponseStatus.Loading -> {

                    }
                    is ResponseStatus.Error -> {
                        // Errors are only printed. Unlike in getHome, they do not reach
                        // commonUiState, so the screen sees just a null list.
                        println("Error getHome: ${it.statusCode}")
                        println("Error getHome: ${it.errorMessage}")
                    }
                    is ResponseStatus.Success -> {
                        _noticeBoardResponse.value = it.data?.data?.noticeList
                    }
                }
            }
        }
    }

    fun getZoomMeeting() {
        viewModelScope.launch {
            repository.getZoomMeetings().collect {
                // Each emission, Loading included, resets the meeting to an empty response before
                // the branch. The updateLoading call here can end loading only if the home and
                // notice flags are already set.
                _zoomMeeting.value = ZoomListResponse()
                gotResponseFromZoom = true
                updateLoading()

                when (it) {
                    is ResponseStatus.Loading -> {

                    }

                    is ResponseStatus.Error -> {

                    }

                    is ResponseStatus.Success -> {
                        // Takes only the first meeting; an empty or missing list falls back to an
                        // empty ZoomListResponse.
                        _zoomMeeting.value = (if (it.data?.data?.isNotEmpty() == true) it.data.data[0] else null)
                            ?: ZoomListResponse()
                    }
                }
            }
        }
    }

    /**
     * openMeeting is nullable, and only true takes the Join path; false and null behave alike.
     */
    fun generateMeetingSignature(
        meetingId: String,
        password: String,
        openMeeting: Boolean? = false
    ) {
        viewModelScope.launch(context = provideIoDispatcher()) {
            repository.generateZoomSignature(
                meetingId.orEmpty(),
                password.orEmpty()
            ).collect { status ->
                when (status) {
                    is ResponseStatus.Loading -> setZoomLoading(true)
                    is ResponseStatus.Error -> {
                        // On error, the Zoom spinner stops and a null event is emitted in a
                        // separate coroutine.
                        setZoomLoading(false)
                        clearZoomResponseEvent()
                    }
                    is ResponseStatus.Success -> {
                        // With openMeeting true (a Join) the response becomes the live state
                        // and the signature goes out as a one-off event. Otherwise it is written
                        // into the current live state, or becomes it when there is none yet.
                        status.data?.let { data ->
                            if (openMeeting == true) {
                                // The screen opens the meeting from the live state.
                                _currentLiveGoData.value = data
                                // The live state is set first, so a collector reacting to the
                                // event already finds it. emit suspends until every current
                                // collector has taken the event, since the flow has no buffer.
                                _zoomResponseEvent.emit(
                                    OpenZoomEvent.OpenZoom(
                                        signature = data.signature.orEmpty(),
                                        meetingRequest = createZoomRequest(data) {
                                            // Do nothing when UI state is cleared
                                        }
                                    )
                                )

                            } else {
                                // With no live state yet, the response itself becomes the base;
                                // otherwise only signature and meetingRequest replace fields of
                                // the existing state.
                                _currentLiveGoData.update {
                                    (it ?: data).copy(
                                        signature = data.signature.orEmpty(),
                                        meetingRequest = createZoomRequest(data) {
                                            // This callback nulls only the signature and keeps the
                                            // rest of the live state; in the Join branch the
                                            // callback is empty.
                                            _currentLiveGoData.update { it?.copy(signature = null) }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compose state for the submit button's busy flag. It is written from viewModelScope.launch
     * without a dispatcher, which runs on the main thread.
     */
    private val _loadSubmitDataButton = mutableStateOf(false)
    val loadSubmitDataButton: MutableState<Boolean> get() = _loadSubmitDataButton

    /**
     * Field values are read once, at call time, so edits made while the request runs are not sent.
     */
    fun submitData() {
        // Example: passed year "2075" with roll number "123" gives "33-2082-123", and an empty
        // roll number gives just "33-2082-". With "Not completed yet" the roll number is sent as
        // null. The prefix does not change with the chosen year.
        val tempRollNumber =
            if (passedYear.value != "Not completed yet") "33-2082-${rollNumber.value}" else null
        val userProfileUpdateRequest = UserProfileUpdateRequest(
            university = university.value,
            college = college.value,
            passedYear = passedYear.value,
            rollNumber = tempRollNumber,
            isOption1 = isClass33Checked.value,
            isOption2 = isClass32Checked.value,
            isOption3 = isClass31Checked.value,
        )

        viewModelScope.launch {
            repository.updateUserProfile(userProfileUpdateRequest).collect {
                when (it) {
                    is ResponseStatus.Loading -> {
                        _loadSubmitDataButton.value = true
                    }

                    is ResponseStatus.Error -> {
                        _loadSubmitDataButton.value = false
                        showError(it.errorMessage)
                    }

                    is ResponseStatus.Success -> {
                        _loadSubmitDataButton.value = false
                        // On success, isRefreshing is raised again and home and notices are
                        // refetched, so shouldShowDialog is read afresh from the new home payload.
                        hitOnRefresh()
                    }
                }
            }
        }
    }

    fun clearZoomResponseEvent() {
        // Emitted in its own coroutine because emit suspends; the call returns before any
        // collector sees the null.
        viewModelScope.launch { _zoomResponseEvent.emit(null) }
    }

    fun setZoomLoading(value: Boolean) {
        _commonUiState.update { currentState ->
            currentState.copy(isZoomLoading = value)
        }
    }

    fun signOut() {
        viewModelScope.launch {
            // Only clears preferences through prefAction; nothing in this class is reset directly,
            // and the storage-backed flows change only if the stored values do.
            prefAction.signOutPreferences()
        }
    }

    /**
     * showError and clearError touch only the error field; the loading flags are kept.
     */
    fun showError(errorMessage: String){
        _commonUiState.update { currentState ->
            currentState.copy(error = errorMessage)
        }
    }

    /**
     * A StateFlow ignores a value equal to the current one, so clearing to null lets the same
     * message be shown again later.
     */
    fun clearError(){
        _commonUiState.update { currentState ->
            currentState.copy(error = null)
        }
    }
}
