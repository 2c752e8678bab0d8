package cards.davno.di.module

import dagger.Module

/**
 * The app's screen injectors, all inherited from AppCommonInjectionModule.
 */
@Module
abstract class AppInjectionModule : AppCommonInjectionModule()
