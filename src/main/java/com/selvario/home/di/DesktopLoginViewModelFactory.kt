/*
 * Creates a DesktopLoginViewModel from the AuthRepository resolved from the given Koin scope,
 * ignoring the parameters.
 */
package com.selvario.home.di

import com.selvario.auth.repository.AuthRepository
import com.selvario.home.ui.desktoplogin.DesktopLoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DesktopLoginViewModelFactory : Function2<Scope, ParametersHolder, DesktopLoginViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DesktopLoginViewModel {
        // Koin throws if no AuthRepository definition is reachable from this scope.
        val authRepository : AuthRepository = scope.get()
        return DesktopLoginViewModel(authRepository)
    }
}
