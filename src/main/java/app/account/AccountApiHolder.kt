package app.account

import app.di.AppComponent

/**
 * Builder of the component scope that outlives configuration changes; it carries the
 * application component.
 */
class AccountApiHolder(val component: AppComponent)
