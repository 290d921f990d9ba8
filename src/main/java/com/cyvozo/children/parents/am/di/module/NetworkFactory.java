package com.cyvozo.children.parents.am.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Needs no dependencies; this factory keeps no instance, so every get() calls
 * provideRequestHeaderHelper again.
 */
public final class NetworkFactory
  implements Factory<b.h.g.f_2>
{
  private final NetworkModule module;
  
  public NetworkFactory(NetworkModule paramNetworkModule)
  {
    this.module = paramNetworkModule;
  }
  
  public static NetworkFactory create(NetworkModule paramNetworkModule)
  {
    return new NetworkFactory(paramNetworkModule);
  }
  
  public static b.h.g.f_2 proxyProvideNetwork(NetworkModule paramNetworkModule)
  {
    return Preconditions.checkNotNull(paramNetworkModule.provideRequestHeaderHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public b.h.g.f_2 get()
  {
    // A null return throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(this.module.provideRequestHeaderHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
