/*
 * Declares the Koin dependency graph: storage and network singletons first, then view-model
 * definitions grouped by feature, all collected in appModules. A single definition is built once,
 * on first request, and then shared, so every repository receives the same ApiClient and
 * PrefAction receives the same VideoStateManager as every other injection of that type. A
 * viewModel definition is built per ViewModelStoreOwner, and each get() resolves one constructor
 * argument by its type. Koin resolves definitions lazily, so the order of definitions and modules
 * does not matter. A type with no definition fails only when something first asks for it.
 */
package com.selvario.di

import com.selvario.auth.createpassword.viewmodel.CreatePasswordViewModel
import com.selvario.auth.login.viewmodel.NumberCheckViewModel
import com.selvario.auth.otp.viewmodel.OTPViewModel
import com.selvario.auth.register.viewmodel.RegisterViewModel
import com.selvario.auth.repository.AuthRepository
import com.selvario.constant.PrefAction
import com.selvario.home.di.DashboardViewModelFactory
import com.selvario.home.di.StoreViewModelFactory
import com.selvario.home.repository.ContentRepository
import com.selvario.home.viewmodel.HomeViewModel
import com.selvario.home.di.NoticeListViewModelFactory
import com.selvario.home.di.NoticeViewModelFactory
import com.selvario.home.di.SuccessStoriesListViewModelFactory
import com.selvario.home.ui.fullphoto.FullPhotoViewModel
import com.selvario.home.ui.laws.LawsViewModel
import com.selvario.home.ui.lawscategory.CategoryWiseLawsViewModel
import com.selvario.home.ui.pdf.PDFViewModel
import com.selvario.home.ui.policies.PoliciesViewModel
import com.selvario.home.ui.video.NewVideoViewModel
import com.selvario.home.ui.video.VideoViewModel
import com.selvario.home.di.ChapterWithTestViewModelFactory
import com.selvario.home.di.ChapterWithVideosViewModelFactory
import com.selvario.home.di.ChaptersWithNotesViewModelFactory
import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import com.selvario.home.ui.categories.second.viewmodel.CategoriesSecondViewModel
import com.selvario.home.ui.categories.fourth.viewmodel.CategoriesFourthViewModel
import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import com.selvario.home.ui.study.viewmodel.StudyViewModel
import com.selvario.home.ui.topic.viewmodel.TopicViewModel
import com.selvario.home.repository.HomeRepository
import com.selvario.home.repository.HomeZoomLiveRepository
import com.selvario.home.repository.StoreRepository
import com.selvario.home.ui.description.viewmodel.DescriptionViewModel
import com.selvario.home.ui.payment.viewmodel.SelectPaymentViewModel
import com.selvario.home.ui.store.viewmodel.StoreViewModel
import com.selvario.home.ui.store.viewmodel.SubCourseViewModel
import com.selvario.home.di.DesktopLoginViewModelFactory
import com.selvario.home.di.ZoomLiveViewModelFactory
import com.selvario.home.ui.courses.CoursesViewModel
import com.selvario.home.ui.leaderboard.viewmodel.LeaderboardViewModel
import com.selvario.home.ui.performance.PerformanceViewModel
import com.selvario.home.ui.profile.viewmodel.ProfileViewModel
import com.selvario.home.ui.score.TestScoreViewModel
import com.selvario.home.ui.solution.ExplanationViewModel
import com.selvario.home.ui.solution.SolutionViewModel
import com.selvario.home.ui.solutionlist.SolutionListViewModel
import com.selvario.home.ui.test.TestInstructionViewModel
import com.selvario.home.ui.test.TestViewModel
import com.selvario.home.ui.testlist.TestListViewModel
import com.selvario.home.ui.transaction.viewmodel.TransactionListViewModel
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.network.ApiClient
import com.selvario.status.StatusRepository
import com.selvario.status.StatusViewModel
import com.selvario.video.data.VideoStateManager
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * One SLocalStoreRepository instance is shared by everything that injects it, PrefAction included.
 */
val storageModule = module {
    single { SLocalStoreRepository() }
    // The two get() calls resolve the local store and the VideoStateManager below. Sign-out
    // therefore clears the same VideoStateManager instance that every other injection of that type
    // receives.
    single { PrefAction(get(), get()) }
    // This is declared after PrefAction yet can still be injected into it, because singletons are
    // built lazily when first requested.
    single { VideoStateManager() }
}

val networkModule = module {
    // ApiClient's two arguments are resolved by type from the loaded modules. The one client built
    // here is then handed to each repository below.
    single { ApiClient(get(), get()) }
    single { StatusRepository(get()) }
    single { AuthRepository(get()) }
    // For the repositories whose code appears here (Home, Content, Store, HomeZoomLive), the
    // single get() is the shared ApiClient.
    single { HomeRepository(get()) }
    single { ContentRepository(get()) }
    single { StoreRepository(get()) }
    // As a single, the repository's zoomDataFlow object is created once. Because it is a cold flow
    // builder, each collector still runs its own polling loop.
    single { HomeZoomLiveRepository(get()) }
}

val statusModule = module {
    // Its three arguments are resolved by type. Unlike the singletons above, a new view model is
    // made for each owner.
    viewModel { StatusViewModel(get(), get(), get()) }
}

val authModule = module {
    viewModel { NumberCheckViewModel(get(), get()) }
    viewModel { OTPViewModel(get(), get(), get()) }
    viewModel { RegisterViewModel(get(), get(), get()) }
    viewModel { CreatePasswordViewModel(get(), get()) }
}

val dashboardModule = module {
    // The definition here is a factory object in place of a lambda. Koin invokes it with the scope
    // and parameters to build the view model.
    viewModel(definition = DashboardViewModelFactory())
}

val studyModule = module {
    viewModel { StudyViewModel(get()) }
    viewModel { TopicViewModel(get(), get()) }
    // The first get() is the ContentRepository. The second is the SavedStateHandle that Koin hands
    // to view-model definitions; it carries the navigation arguments that toRoute decodes.
    viewModel { CategoriesFirstViewModel(get(), get()) }
    viewModel { CategoriesSecondViewModel(get(), get()) }
    viewModel { CategoriesThirdViewModel(get(), get()) }
    viewModel { CategoriesFourthViewModel(get(), get()) }
    viewModel(definition = ChapterWithTestViewModelFactory())
    // ChapterWithVideosViewModel's constructor takes a ContentRepository, a VideoStateManager and
    // a SavedStateHandle, in that order, and its factory builds it.
    viewModel(definition = ChapterWithVideosViewModelFactory())
    viewModel(definition = ChaptersWithNotesViewModelFactory())
}

val testsModule = module {
    viewModel { CoursesViewModel(get()) }
    viewModel { TestListViewModel(get(), get()) }
    viewModel { TestInstructionViewModel(get()) }
    viewModel { TestViewModel(get(), get()) }
    viewModel { TestScoreViewModel(get(), get()) }
    viewModel { SolutionListViewModel(get(), get()) }
    viewModel { SolutionViewModel(get()) }
    viewModel { ExplanationViewModel(get()) }
    viewModel { PerformanceViewModel(get(), get()) }
}

val storeModule = module {
    // The store list view model comes from a factory object, while the other store screens use
    // plain constructor lambdas.
    viewModel(definition = StoreViewModelFactory())
    viewModel { SubCourseViewModel(get()) }
    viewModel { DescriptionViewModel(get(), get()) }
    viewModel { SelectPaymentViewModel(get(), get()) }
}

val contentModule = module {
    viewModel(definition = NoticeListViewModelFactory())
    viewModel(definition = NoticeViewModelFactory())
    viewModel(definition = SuccessStoriesListViewModelFactory())
    viewModel { VideoViewModel(get(), get(), get()) }
    viewModel { NewVideoViewModel(get(), get()) }
    viewModel { PDFViewModel(get(), get()) }
    viewModel { LawsViewModel(get()) }
    viewModel { CategoryWiseLawsViewModel(get(), get()) }
    viewModel { PoliciesViewModel(get(), get()) }
    viewModel { FullPhotoViewModel(get()) }
}

val profileModule = module {
    viewModel { ProfileViewModel(get(), get(), get()) }
    viewModel { TransactionListViewModel(get()) }
    viewModel { LeaderboardViewModel(get()) }
    viewModel(definition = DesktopLoginViewModelFactory())
    viewModel(definition = ZoomLiveViewModelFactory())
}

val homeModule = module {
    // HomeViewModel takes no dependencies, so its lambda resolves nothing.
    viewModel { HomeViewModel() }
}

/** Every module the app starts with. */
val appModules = listOf(
    storageModule, networkModule, statusModule,
    authModule, dashboardModule, studyModule, testsModule, storeModule, contentModule, profileModule, homeModule,
)
