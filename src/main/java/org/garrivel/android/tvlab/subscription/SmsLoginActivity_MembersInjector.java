/*
 * Sets SmsLoginActivity's package-visible dataSource field from a Provider, asking the provider
 * for a value on each injectMembers call. The static injectDataSource lets callers assign a value
 * directly without a provider.
 */
package org.garrivel.android.tvlab.subscription;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.garrivel.android.tvlab.data.contract.TvDataContract;

public final class SmsLoginActivity_MembersInjector implements MembersInjector<SmsLoginActivity> {
  private final Provider<TvDataContract> dataSourceProvider;

  public SmsLoginActivity_MembersInjector(Provider<TvDataContract> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<SmsLoginActivity> create(
      Provider<TvDataContract> dataSourceProvider) {
    return new SmsLoginActivity_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(SmsLoginActivity instance) {
    injectDataSource(instance, dataSourceProvider.get());
  }

  public static void injectDataSource(SmsLoginActivity instance, TvDataContract dataSource) {
    instance.dataSource = dataSource;
  }
}
