/*
 * Fills the presenter's guideContext field from a TvGuideContext provider. create wraps the
 * provider, and injectMembers takes one value from it per call and passes it to
 * injectGuideContext, which assigns the package-visible field directly.
 */
package org.garrivel.android.tvlab.vod.guide.series;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideContext;

public final class VodItemContentPresenter_MembersInjector implements MembersInjector<VodItemContentPresenter> {
  private final Provider<TvGuideContext> guideContextProvider;

  public VodItemContentPresenter_MembersInjector(Provider<TvGuideContext> guideContextProvider) {
    this.guideContextProvider = guideContextProvider;
  }

  public static MembersInjector<VodItemContentPresenter> create(
      Provider<TvGuideContext> guideContextProvider) {
    return new VodItemContentPresenter_MembersInjector(guideContextProvider);
  }

  @Override
  public void injectMembers(VodItemContentPresenter instance) {
    // Calls get again on each injection; whether the same instance comes back depends on the
    // provider.
    injectGuideContext(instance, guideContextProvider.get());
  }

  public static void injectGuideContext(VodItemContentPresenter instance,
      TvGuideContext guideContext) {
    instance.guideContext = guideContext;
  }
}
