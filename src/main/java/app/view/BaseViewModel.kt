package app.view

import androidx.lifecycle.ViewModel

/**
 * The common base of the app's view models (AuthenticationViewModel, CreateAccountViewModel,
 * PostDetailViewModel, HomeViewModel); its subclasses use only what ViewModel gives
 * (viewModelScope, onCleared).
 */
abstract class BaseViewModel : ViewModel()
