/*
 * Assigns TrialSubscriptionActivity's package-visible dataSource field from a Provider, requesting
 * a value from it each time injectMembers runs. create wraps a provider in a new injector. The
 * static injectDataSource sets the field directly for callers that already hold a value.
 */
package org.garrivel.android.tvlab.subscription;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.garrivel.android.tvlab.data.contract.TvDataContract;

public final class TrialSubscriptionActivity_MembersInjector implements MembersInjector<TrialSubscriptionActivity> {
  private final Provider<TvDataContract> dataSourceProvider;

  public TrialSubscriptionActivity_MembersInjector(
      Provider<TvDataContract> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<TrialSubscriptionActivity> create(
      Provider<TvDataContract> dataSourceProvider) {
    return new TrialSubscriptionActivity_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(TrialSubscriptionActivity instance) {
    injectDataSource(instance, dataSourceProvider.get());
  }

  public static void injectDataSource(TrialSubscriptionActivity instance,
      TvDataContract dataSource) {
    instance.dataSource = dataSource;
  }
}
