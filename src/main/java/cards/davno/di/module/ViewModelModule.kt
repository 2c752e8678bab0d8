package cards.davno.di.module

import dagger.Module

/**
 * The app's view model providers, all inherited from CommonViewModelModule.
 */
@Module
class ViewModelModule : CommonViewModelModule()
