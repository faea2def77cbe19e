/*
 * Sets ServiceAdditionInstaller's injected TvDataContract field from a Provider, reading the
 * provider on each injectMembers call. The static injectDataSource writes the field directly,
 * which requires the field to be non-private and in the same package.
 */
package org.garrivel.android.tvlab.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.garrivel.android.tvlab.data.contract.TvDataContract;

public final class ServiceAdditionInstaller_MembersInjector implements MembersInjector<ServiceAdditionInstaller> {
  private final Provider<TvDataContract> dataSourceProvider;

  public ServiceAdditionInstaller_MembersInjector(Provider<TvDataContract> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<ServiceAdditionInstaller> create(
      Provider<TvDataContract> dataSourceProvider) {
    return new ServiceAdditionInstaller_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(ServiceAdditionInstaller instance) {
    injectDataSource(instance, dataSourceProvider.get());
  }

  public static void injectDataSource(ServiceAdditionInstaller instance,
      TvDataContract dataSource) {
    instance.dataSource = dataSource;
  }
}
